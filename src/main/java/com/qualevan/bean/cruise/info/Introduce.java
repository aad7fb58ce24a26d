/*
 * Ship introduction: tonnage, size, speed, counts of decks, rooms, passengers and crew,
 * description, video and maiden voyage time.
 */
package com.qualevan.bean.cruise.info;

public class Introduce {
	public int Tonnage;
	public String Description;
	public int Speed;
	public int DeckCount;
	public String VideoUrl;
	public int RoomCount;
	public int PassengerCount;
	public int SeamanCount;
	public int Long;
	public int Width;
	public String Title;
	public String MaidenVoyageTime;
}
