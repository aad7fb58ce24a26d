/*
 * Result bean carrying review scores for each category, a total score and the list of comment
 * entries.
 */
package com.qualevan.bean;

import com.qualevan.bean.lineinfo.Comment;

import java.util.ArrayList;

public class CommentsList extends BaseBean{

	public Data data;
	public class Data{
		public int LiveScores;
		public int TripScores;
		public int TrafficScores;
		public int ScenicScores;
		public int PrivateScores;
		public int GuideScores;
		public int TotalScores;
		public ArrayList<Comment> CommentsInfo;
	}
}
