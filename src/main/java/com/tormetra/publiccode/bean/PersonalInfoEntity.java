/*
 * Lists the personal data the app collects, in three categories, each holding rows of MessageBean
 * (item name, purpose, scenario, count and the collected value). The categories and their rows are
 * built once when the enum loads, and every caller shares them. getPersonalMessageByTitle finds a
 * category by its display name. For the login and device categories it overwrites the rows in
 * place with live values from DeviceCache and DeviceUtils, so values from one call stay visible to
 * other holders of the list until the next refresh.
 */
package com.tormetra.publiccode.bean;

import android.app.Activity;
import android.text.TextUtils;

import device.info.DeviceCache;
import device.info.DeviceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum PersonalInfoEntity {
    /**
     * Each constant builds its row list once, during class initialization, through the static
     * factory below.
     */
    USERMESSAGE(0,"用户网络身份标识信息",createNetworkIdentityMessages()),
    USER_DEVICE(1,"用户设备信息",createDeviceInfoMessages()),
    USER_DEVICE_CONNECT(2,"设备连接信息",createConnectInfoMessages());
    /**
     * Matches the constant's declaration position, 0 to 2.
     */
    public final int id;
    /**
     * Also the lookup key in getPersonalMessageByTitle, where the first match wins, so names must
     * stay distinct.
     */
    public final String name;
    /**
     * A mutable ArrayList shared by every caller, so the setters in getPersonalMessageByTitle
     * change it for all of them.
     */
    public final List<MessageBean> messageList;
    PersonalInfoEntity(int id,String name,List<MessageBean> messageList){
        this.id = id;
        this.name = name;
        this.messageList = messageList;
    }
    public static List<PersonalInfoEntity> personalMessageList = new ArrayList<>();
    static {
        // Enum constants are created before this block runs, so values() is complete here. The
        // list is fixed-size, is backed by that array and keeps declaration order, so get(0) is
        // USERMESSAGE.
        personalMessageList = Arrays.asList(PersonalInfoEntity.values());
    }
    /**
     * One row of the disclosure table, and it can be written with Java serialization. Every field
     * is a String, including the count.
     */
    public static class MessageBean implements Serializable {
        /**
         * messageName : 手机号
         * userGoal : 个人展示
         * userScenario : 在个人中心页面展示
         * collectNum : 0
         * collectContent :
         */

        public String messageName;
        public String userGoal;
        public String userScenario;
        /**
         * Count as text, for example "6" for identifiers, or "0" and "1" for the login row.
         */
        public String collectNum;
        /**
         * The value shown for the item. An empty string means nothing is displayed.
         */
        public String collectContent;

        public MessageBean(String messageName, String userGoal, String userScenario, String collectNum, String collectContent) {
            this.messageName = messageName;
            this.userGoal = userGoal;
            this.userScenario = userScenario;
            this.collectNum = collectNum;
            this.collectContent = collectContent;
        }

        public String getCollectContent() {
            return collectContent;
        }

        public String getCollectNum() {
            return collectNum;
        }

        public String getMessageName() {
            return messageName;
        }

        public String getUserGoal() {
            return userGoal;
        }

        public String getUserScenario() {
            return userScenario;
        }

        public void setCollectContent(String collectContent) {
            this.collectContent = collectContent;
        }

        public void setCollectNum(String collectNum) {
            this.collectNum = collectNum;
        }

        public void setMessageName(String messageName) {
            this.messageName = messageName;
        }

        public void setUserGoal(String userGoal) {
            this.userGoal = userGoal;
        }

        public void setUserScenario(String userScenario) {
            this.userScenario = userScenario;
        }
    }
    /**
     * 获取用户网络身份标识信息数据
     */
    private static List<MessageBean> createNetworkIdentityMessages() {
        // Starts as count "0" with empty content. getPersonalMessageByTitle replaces both from the
        // login state.
        List<MessageBean> messages = new ArrayList<>();
        MessageBean messageBean0 = new PersonalInfoEntity.MessageBean("手机号", "个人展示", "在个人中心页面展示", "0", "");
        messages.add(messageBean0);
        return messages;
    }

    /**
     * 获取用户设备信息数据
     */
    private static List<MessageBean> createDeviceInfoMessages() {
        // getPersonalMessageByTitle addresses these rows by position 0 to 8, so reordering or
        // inserting rows changes which value lands in which row.
        List<MessageBean> messages = new ArrayList<>();
        MessageBean messageBean0 = new PersonalInfoEntity.MessageBean("设备型号", "功能适配", "适配手机的展示和保障稳定性", "1", "");
        MessageBean messageBean1 = new PersonalInfoEntity.MessageBean("设备系统版本", "功能适配", "适配手机的展示和保障稳定性", "1", "");
        MessageBean messageBean2 = new PersonalInfoEntity.MessageBean("设备标识(imei)", "身份校验、安全保障", "浏览器启动或具体业务场景", "6", "");
        MessageBean messageBean3 = new PersonalInfoEntity.MessageBean("设备标识(oaid)", "身份校验、安全保障", "浏览器启动或具体业务场景", "6", "");
        MessageBean messageBean4 = new PersonalInfoEntity.MessageBean("设备标识(imsi)", "身份校验、安全保障", "浏览器启动或具体业务场景", "6", "");
        MessageBean messageBean5 = new PersonalInfoEntity.MessageBean("设备标识(android id)", "身份校验、安全保障", "浏览器启动或具体业务场景", "6", "");
        MessageBean messageBean6 = new PersonalInfoEntity.MessageBean("MAC地址", "身份校验、安全保障", "浏览器启动或具体业务场景", "6", "");
        // For this row and the next, the content stays this fixed text, and only collectNum is
        // refreshed later.
        MessageBean messageBean7 = new PersonalInfoEntity.MessageBean("应用列表", "三方登录识别唤起客户端", "三方登录时", "1", "特殊格式内容暂不支持查看");
        MessageBean messageBean8 = new PersonalInfoEntity.MessageBean("WIFI列表、BSSID", "功能适配", "下载时判断非wifi场景可等待以节省流量", "1", "特殊格式内容暂不支持查看");

        messages.add(messageBean0);
        messages.add(messageBean1);
        messages.add(messageBean2);
        messages.add(messageBean3);
        messages.add(messageBean4);
        messages.add(messageBean5);
        messages.add(messageBean6);
        messages.add(messageBean7);
        messages.add(messageBean8);

        return messages;
    }

    /**
     * 获取设备连接信息数据
     */
    private static List<MessageBean> createConnectInfoMessages() {
        // No branch in getPersonalMessageByTitle matches this category, so its row is returned
        // exactly as built here.
        List<MessageBean> messages = new ArrayList<>();
        MessageBean messageBean0 = new PersonalInfoEntity.MessageBean("网络IP地址", "位置粗略识别", "提供粗略定位的天气信息", "1", "110000");
        messages.add(messageBean0);
        return messages;
    }


    /**
     * Searches the categories by name and refreshes the matched list before returning it. A null
     * or unknown title matches nothing, because name.equals(null) is false, so the first
     * category's list comes back unrefreshed.
     */
    public static List<MessageBean> getPersonalMessageByTitle(Activity activity,String title,int index){
        for (int i = 0;i<personalMessageList.size();i++){
            if (personalMessageList.get(i).name.equals(title)){
                List<MessageBean> list = personalMessageList.get(i).messageList;
                if (title.equals(USERMESSAGE.name)){
                    // TextUtils.isEmpty covers both null and "". Logged out gives count "0" and
                    // empty content. Otherwise the count is "1" and the content is the login-state
                    // string.
                    if (TextUtils.isEmpty(DeviceCache.getLoginState(activity))){
                        list.get(0).setCollectContent("");
                        list.get(0).setCollectNum("0");
                    }else {
                        list.get(0).setCollectNum("1");
                        list.get(0).setCollectContent(DeviceCache.getLoginState(activity));
                    }
                }else if (title.equals(USER_DEVICE.name)){
                    // Row 0 becomes brand plus model joined by a space. Row 1 gets an "Android "
                    // prefix. Row 4 is always cleared.
                    list.get(0).setCollectContent(DeviceUtils.getBrand(activity)+" "+ DeviceUtils.getDeviceModel(activity));
                    list.get(1).setCollectContent("Android "+ DeviceUtils.getOsVersion(activity));
                    list.get(2).setCollectContent(DeviceUtils.getImei(activity));
                    list.get(3).setCollectContent(DeviceCache.getOaid(activity));
                    list.get(4).setCollectContent("");
                    list.get(5).setCollectContent(DeviceUtils.getAndroidId(activity));
                    list.get(6).setCollectContent(DeviceUtils.getMacAddress2(activity));
                    // Counts become text by string concatenation. For example, an app-list count
                    // of 12 is stored as "12".
                    list.get(7).setCollectNum(""+ DeviceCache.getAppListCount(activity));
                    list.get(8).setCollectNum(""+ DeviceCache.getWifiBssidCount(activity));
                }
                return list;
            }
        }
        // Fallback when no name matched.
        return personalMessageList.get(0).messageList;
    }
}
