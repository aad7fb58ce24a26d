/*
 * Holds one review: its type, time, reviewer name and notes, a total score and six category
 * scores.
 */
package com.qualevan.bean.lineinfo;

public class Comment {

    public int rw;
    public int RVType;
    public String RvTime;
    public String FullName;
    public int TotalScores;
    public int LiveScores;
    public int TrafficScores;
    public int ScenicScores;
    public int TripScores;
    public int GuideScores;
    public int PrivateScores;
    public String Notes;

}
