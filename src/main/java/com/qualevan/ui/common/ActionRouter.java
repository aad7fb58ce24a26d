/*
 * Turns a numeric type code and an item id into a launched screen. openLinkOrItem logs each
 * request and opens code 88 as a web page itself. Every other code goes to openDetail, which
 * builds an Intent from a switch over known codes, applies the shared flags and starts it on the
 * inherited context.
 */
package com.qualevan.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qualevan.activity.ALineInfo_Detail_Activity;
import com.qualevan.activity.FeiyangGPSActivity;
import com.qualevan.activity.cruise.Cruise_Detail_Activity;
import com.qualevan.activity.free.TravelDetail_Free_zsh_Activity;
import com.qualevan.activity.maintab.tab2.WebActivity;
import com.qualevan.activity.news.NewsDetailActivity;
import com.qualevan.activity.self.TravelDetail_SelfDActivity_zsh;
import com.qualevan.activity.team.TeamTrip_Detail_Activity;
import com.qualevan.activity.ticket.TicketsDetailActivity_zsh;
import com.qualevan.activity.visa.VisaDetailActivity;
import com.qualevan.activity.util.AdvertiseMentActivity;

import me.lib.fine.BaseAction;
import me.lib.logic.LogFile;

public class ActionRouter extends BaseAction {

	/**
	 * Applied to every Intent this router starts. It defaults to NEW_TASK plus CLEAR_TOP until
	 * setFlags replaces the whole value.
	 */
	int flags = Intent.FLAG_ACTIVITY_NEW_TASK
			| Intent.FLAG_ACTIVITY_CLEAR_TOP;

	public ActionRouter(Context ctx) {
		super(ctx);
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public void openLinkOrItem(int pbas1id, String id, String title, String url) {
		LogFile
				.writeDefault("PBAS1ID=" + pbas1id + ",ID=" + id + ","
						+ "url=" + url + ",title=" + title, true);
		// Code 88 passes the url both as the page to load and as the share link, and the title as
		// both share title and share content.
		if (pbas1id == 88) {
			Intent i = new Intent(context, WebActivity.class);
			i.setFlags(flags);
			i.putExtra("url", url);
			i.putExtra("share_title", title);
			i.putExtra("share_content", title);
			i.putExtra("share_url", url);
			context.startActivity(i);
		} else {
			openDetail(pbas1id, id);
		}
	}

	public void openDetail(int pbas1id, String id) {
		Intent i = null;
		switch (pbas1id) {
		case 1:
			i = new Intent(context, TeamTrip_Detail_Activity.class);
			i.putExtra("ID", id);
			break;
		case 2:
			i = new Intent(context, VisaDetailActivity.class);
			i.putExtra("ID", id);
			break;
		case 3:
			i = new Intent(context, TicketsDetailActivity_zsh.class);
			i.putExtra("ID", id);
			break;
		case 12:
			// Code 12 is the only case that passes the id under ProductID instead of ID.
			i = new Intent(context, TravelDetail_Free_zsh_Activity.class);
			i.putExtra("ProductID", id);
			break;
		case 13:
			i = new Intent(context, TravelDetail_SelfDActivity_zsh.class);
			i.putExtra("ID", id);
			break;
		case 18:
			i = new Intent(context, Cruise_Detail_Activity.class);
			i.putExtra("ID", id);
			break;
		case 20:
			i = new Intent(context, FeiyangGPSActivity.class);
			break;
		case 1002:
			i = new Intent(context, NewsDetailActivity.class);
			// The id joins NewsID and ServerType with an underscore, so "831_2" gives ["831",
			// "2"]. The -1 limit keeps trailing empty fields, so "831_" still gives two parts with
			// an empty ServerType.
			String[] parts = id.split("_", -1);
			i.putExtra("NewsID", parts[0]);
			i.putExtra("ServerType", parts[1]);
			break;
		case 1003:
			i = new Intent(context, ALineInfo_Detail_Activity.class);
			i.putExtra("ID", id);
			break;
		case 99:
			i = new Intent(context, AdvertiseMentActivity.class);
			i.putExtra("ID", id);
			break;
		}

		if (i != null) {
			i.setFlags(flags);
			context.startActivity(i);
		} else if (context instanceof Activity) {
			UpdateAction action = new UpdateAction(context);
			action.updateMessage = "当前不是最新版本，会影响某些功能的使用，请升级到最新版本以便访问更多活动讯息!";
			action.showUpdatePrompt();
		}
	}
}
