/*
 * data bundles a tour-type image flag, HeadADData banners, TripList groups, TourType pictures and
 * Search settings, all held in non-static inner classes.
 */
package com.qualevan.bean.main;

import com.qualevan.bean.BaseBean;

import java.util.ArrayList;

public class NewHead extends BaseBean
{
    public class TourType
    {
        public String Pic;
    }

    public class Data
    {
        public int TourTypeImageEnabe;
        public ArrayList<HeadADData> Head;
        public ArrayList<TripList> List;
        public ArrayList<TourType> TourType;
        /**
         * The field Search shares its class's name; Java resolves the type as NewHead.Search.
         */
        public Search Search;
    }

    public Data data;

    public class Search
    {
        public int Visible;
        public String Title;
        public String SubTitle;
    }
}
