/*
 * Gives Gson the full generic type ArrayList<PhotoListInfo>, captured by subclassing TypeToken,
 * for PhotoMessageHandler's parsing.
 */
package com.qualevan.activity.photo;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class PhotoListTypeToken extends TypeToken<ArrayList<PhotoListInfo>> {
    final PhotoMessageHandler outer;

    PhotoListTypeToken(PhotoMessageHandler photoMessageHandler) {
        outer = photoMessageHandler;
    }
}
