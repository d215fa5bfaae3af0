package com.elbetor.app.other;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.elbetor.app.CaptureActivity;
import com.elbetor.app.HomeActivity;
import com.elbetor.app.HotActivity;
import com.elbetor.app.LaunchDesire1Activity;
import com.elbetor.app.MineActivity;
import com.elbetor.app.ProductDetailsActivity;
import com.elbetor.app.PromDetailsActivity;
import com.elbetor.app.R;
import com.elbetor.app.RecommendActivity;
import com.example.library.BaseActivity;
import com.example.library.tabbar.TabBarHelperInterface;
import com.example.library.tabbar.TabView;
import com.example.library.tools.MyDialogJoin;

import java.net.URLDecoder;
import java.util.HashMap;

/**
 * The bottom tab bar of the main screens, from the layout buttom_layout that each of them
 * includes: 1001 Home, 1002 Hot, 1003 Recommend, 1004 Capture (scan) and 1005 Mine. Screens set
 * their own click on 1004, to open the scanner for a result. Beside the tabs, the launch button
 * opens the make-a-wish screen.
 */
public class TabBarHelper implements TabBarHelperInterface {
	private BaseActivity activity;
	private HashMap<Integer, TabView> tabViews;
	private MyDialogJoin dialog;

	public TabBarHelper(BaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * Built on the first call, so every call hands out the same tabs.
	 */
	@Override
	public HashMap<Integer, TabView> getTabViews() {
		if (tabViews == null) {
			tabViews = new HashMap<Integer, TabView>();
			tabViews.put(1001, new TabView(activity.findViewById(R.id.home), HomeActivity.class, R.drawable.nav1a, R.drawable.nav1b));
			tabViews.put(1002, new TabView(activity.findViewById(R.id.hot), HotActivity.class, R.drawable.nav2a, R.drawable.nav2b));
			tabViews.put(1003, new TabView(activity.findViewById(R.id.recommend), RecommendActivity.class, R.drawable.nav3a, R.drawable.nav3b));
			tabViews.put(1004, new TabView(activity.findViewById(R.id.search), CaptureActivity.class, R.drawable.ewma, R.drawable.ewmb));
			tabViews.put(1005, new TabView(activity.findViewById(R.id.mine), MineActivity.class, R.drawable.nav4a, R.drawable.nav4b));
			activity.findViewById(R.id.launch).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.startActivity(new Intent(activity, LaunchDesire1Activity.class));
				}
			});
		}
		return tabViews;
	}

	/**
	 * The badge art for unread notices: under 1000, and 1000 or more.
	 */
	@Override
	public int[] initHomeInfoNumBgs() {
		return new int[] { R.drawable.points, R.drawable.points };
	}

	/**
	 * The badge on the Mine tab, shown while there are unread notices.
	 */
	@Override
	public ImageView initHomeInfoNumView() {
		return (ImageView) activity.findViewById(R.id.mine_points);
	}

	/**
	 * Opens what a code scanned from the 1004 tab names (request 23, result 32, extra "result"),
	 * as MineActivity does: a promotion's details, a product's, or else a message that there is none.
	 */
	public void onScanResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != 23 || resultCode != CaptureActivity.RESULT_SCAN || data == null) {
			return;
		}
		String decrypted = null;
		try {
			decrypted = DES.decrypt_by_ecb(URLDecoder.decode(data.getStringExtra("result").split("data=")[1], "UTF-8"), "YOUR_KEY");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (decrypted == null || "".equals(decrypted)) {
			return;
		}
		String[] whatDo = decrypted.split(":");
		if (whatDo.length > 2 && "promotion".equals(whatDo[1])) {
			activity.startActivity(new Intent(activity, PromDetailsActivity.class).putExtra("merchant_id", whatDo[2]));
		} else if (whatDo.length > 1 && "commodity".equals(whatDo[1])) {
			activity.startActivity(new Intent(activity, ProductDetailsActivity.class));
		} else {
			View.OnClickListener dismiss = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			};
			dialog = new MyDialogJoin(activity, R.style.login_out_dialog, dismiss, dismiss, "没有对应的商户或活动");
			dialog.show();
		}
	}
}
