/*
 * Lets any object supply an image URL string through one method.
 */
package com.qualevan.ui.callback;

public interface ImageUrlProvider {
    String getImageUrlStr();
}
