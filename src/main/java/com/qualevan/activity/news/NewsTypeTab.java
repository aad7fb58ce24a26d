package com.qualevan.activity.news;

/**
 * One tab's id and title. The id becomes the tab view's id, which the tab listeners read as its
 * index.
 */
public class NewsTypeTab
{
	protected int id;
	protected String title;
}
