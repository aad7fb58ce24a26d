/*
 * Opens the screen for an item described by a ShareInfoProvider, using its type code and id. It
 * maps the same codes as ActionRouter.openDetail and adds code 88 for web pages, whose share data
 * comes from the provider. The Intent starts with SINGLE_TOP, and unmatched codes show the upgrade
 * prompt on any kind of context.
 */
package com.qualevan.ui.common;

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
import com.qualevan.ui.callback.ShareInfoProvider;

import me.lib.fine.BaseAction;

public class ContentRouter extends BaseAction {

	public ContentRouter(Context ctx) {
		super(ctx);
	}

	public void openContent(ShareInfoProvider obj) {
		int pbas1id = obj.getPBAS1ID();
		String id = obj.getID();
		Intent i = null;
		switch (pbas1id) {
		case 2:
			i = new Intent(context, VisaDetailActivity.class);
			i.putExtra("ID", id);
			break;
		case 18:
			i = new Intent(context, Cruise_Detail_Activity.class);
			i.putExtra("ID", id);
			break;
		case 3:

			i = new Intent(context, TicketsDetailActivity_zsh.class);
			i.putExtra("ID", id);

			break;
		case 1:

			i = new Intent(context, TeamTrip_Detail_Activity.class);
			i.putExtra("ID", id);

			break;
		case 12:
			i = new Intent(context, TravelDetail_Free_zsh_Activity.class);
			i.putExtra("ProductID", id);
			break;
		case 13:

			i = new Intent(context, TravelDetail_SelfDActivity_zsh.class);
			i.putExtra("ID", id);
			break;
		case 1003:
			i = new Intent(context, ALineInfo_Detail_Activity.class);
			i.putExtra("ID", id);
			break;
		case 1002:
			i = new Intent(context, NewsDetailActivity.class);
			// Without a limit, split drops trailing empty fields, so "831_" yields one part. The
			// id needs a non-empty part after the underscore, as in "831_2".
			String[] parts = id.split("_");
			i.putExtra("NewsID", parts[0]);
			i.putExtra("ServerType", parts[1]);
			break;
		case 20:
			i = new Intent(context, FeiyangGPSActivity.class);
			break;
		// The web page ignores the id and takes its URL and its share title, content, link and
		// image from the provider.
		case 88:
			i = new Intent(context, WebActivity.class);
			i.putExtra("url", obj.getWebActivityUrl());
			i.putExtra("share_title", obj.getShareTitle());
			i.putExtra("share_content", obj.getShareContent());
			i.putExtra("share_url", obj.getShareUrl());
			i.putExtra("share_img", obj.getShareImg());
		    break;
		// Code 1001 returns before the final branch, so it neither launches a screen nor shows the
		// upgrade prompt.
		case 1001:
		    return;
		case 99:
			i = new Intent(context, AdvertiseMentActivity.class);
			i.putExtra("ID", id);
			break;
		}

		if (i != null) {
			i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			context.startActivity(i);
		} else {
			UpdateAction action = new UpdateAction(context);
			action.updateMessage = "当前不是最新版本，会影响某些功能的使用，请升级到最新版本以便访问更多活动讯息!";
			action.showUpdatePrompt();
		}
	}
}
