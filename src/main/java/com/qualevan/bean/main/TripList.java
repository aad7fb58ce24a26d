/*
 * A titled group of TripData items with a visibility flag.
 */
package com.qualevan.bean.main;

import java.util.ArrayList;

public class TripList {
    public String ID;
    public String Title;
    public int Visible;
    public ArrayList<TripData> Data;
}
