package store;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.device.AppPrefs;
import app.util.JsonStore;

/**
 * Reads the member info that AppPrefs keeps as JSON {mobilePhone, memberType, memberExpireTime}.
 * memberType 1 is a month, 2 a year, 3 lifetime; an expiry of 0 means no membership.
 */
public class SplashIntervalStore {

	private final JsonStore json;

	public SplashIntervalStore(Context context) {
		json = new JsonStore(AppPrefs.getUserInfo(context));
	}

	public long getExpireTime() {
		try {
			// A missing or non-numeric value also throws NumberFormatException and becomes 0,
			// which reads as no membership.
			return Long.parseLong(json.getValue("memberExpireTime"));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public String getExpireText() {
		// The expiry is taken as epoch milliseconds and formatted in the device's time zone.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(getExpireTime()));
	}

	public String getPhone() {
		return json.getValue("mobilePhone");
	}

	/** The phone with its middle four digits masked, e.g. 138****1234. */
	public String getDisplayPhone() {
		String phone = getPhone();
		// Numbers shorter than 11 characters are shown unmasked. Longer ones keep everything from
		// index 7 on.
		if (phone.length() < 11) {
			return phone;
		}
		return phone.substring(0, 3) + "****" + phone.substring(7);
	}

	public String getMemberDesc() {
		String type = json.getValue("memberType");
		if ("3".equals(type)) {
			return "终身会员";
		}
		// Any type other than 2 or 3, a missing one included, is described as monthly.
		return ("2".equals(type) ? "年度会员" : "月度会员") + " " + getExpireText() + "到期";
	}
}
