/*
 * Banner item holding either a drawable resource or an image URL, plus a title and a view type,
 * with static helpers that build the home banner list and random hex colors.
 */
package com.cy.privatespace.entity;

import android.app.Activity;

import com.cy.privatespace.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import store.SplashIntervalStore;

import app.device.DeviceUtils;

public class DataBean {
    public Integer imageRes;
    public String imageUrl;
    public String title;
    public int viewType;

    /**
     * Sets only imageRes; imageUrl stays null.
     */
    public DataBean(Integer imageRes, String title, int viewType) {
        this.imageRes = imageRes;
        this.title = title;
        this.viewType = viewType;
    }

    /**
     * Sets only imageUrl; imageRes stays null.
     */
    public DataBean(String imageUrl, String title, int viewType) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.viewType = viewType;
    }

    /**
     * Returns size random colors; a size of zero or less gives an empty list.
     */
    public static List<String> getColors(int size) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            list.add(getRandColor());
        }
        return list;
    }

    /**
     * Four banners are always present, each with an empty title and view type 1.
     */
    public static List<DataBean> getData(Activity act) {
        List<DataBean> list = new ArrayList<>();
        list.add(new DataBean(Integer.valueOf(R.drawable.home_banner_photo), "", 1));
        list.add(new DataBean(Integer.valueOf(R.drawable.home_banner_video), "", 1));
        list.add(new DataBean(Integer.valueOf(R.drawable.home_banner_audio), "", 1));
        list.add(new DataBean(Integer.valueOf(R.drawable.home_banner_password), "", 1));

        // The hide banner is left out for the one channel value compared here.
        if (!DeviceUtils.getUmengChannel(act).equals("xiaomi")) {
            list.add(new DataBean(Integer.valueOf(R.drawable.home_banner_hide), "", 1));
        }

        long adTime = new SplashIntervalStore(act).getExpireTime();
        // The VIP banner appears only once the stored expire time is in the past, so the list
        // holds four to six banners.
        if (adTime < System.currentTimeMillis()) {
            list.add(new DataBean(Integer.valueOf(R.drawable.home_banner_vip), "", 1));
        }
        return list;
    }

    public static String getRandColor() {
        Random random = new Random();
        String red = Integer.toHexString(random.nextInt(256)).toUpperCase();
        String green = Integer.toHexString(random.nextInt(256)).toUpperCase();
        String blue = Integer.toHexString(random.nextInt(256)).toUpperCase();

        // Pads single-digit hex to two characters: a channel value of 10 becomes "A" and then
        // "0A", so the result is always "#" plus six digits, such as "#0AFF3C".
        red = red.length() == 1 ? "0" + red : red;
        green = green.length() == 1 ? "0" + green : green;
        blue = blue.length() == 1 ? "0" + blue : blue;

        return "#" + red + green + blue;
    }

}
