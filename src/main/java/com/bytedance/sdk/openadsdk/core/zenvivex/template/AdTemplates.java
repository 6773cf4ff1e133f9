/*
 * Holds built-in layout descriptions for ad views as strings and returns one of them based on the
 * interaction type. A static initializer fills four private arrays once, when the class is
 * initialized. Each string is a node tree: every node has an id, a widget name such as
 * FrameLayout, FlexLayout, Text or Image, layout properties, ${...} expressions over ad fields
 * such as image_mode, title, source and button_text, and event blocks whose success step can show
 * or dismiss another node by nodeId. getTemplate delegates to buildTemplate, which picks one of
 * four stored strings through a switch. Some strings use quoted keys and others bare keys, and
 * both styles can be returned.
 */
package com.bytedance.sdk.openadsdk.core.zenvivex.template;

import com.bytedance.sdk.openadsdk.core.model.CachedAd;
import com.bytedance.sdk.openadsdk.core.zenvivex.template.FileByteReader;

// Built-in ZenviVex layout templates, kept as raw template JSON strings.
public class AdTemplates extends FileByteReader {

    /**
     * Six slots, each assigned exactly once in the static block below, so every index from 0 to 5
     * holds a non-null string once the class is initialized. Slots 1, 2, 4 and 5 each carry a
     * lottie_container overlay that a gesture or tap dismisses. Slot 3 can also dismiss it on a
     * timer. Slot 0 has no such overlay.
     */
    private static String[] TEMPLATES = new String[6];
    /**
     * Two card layouts. Slot 0 layers everything over one full-size VideoPlaceholder. Slot 1
     * stacks media, title, divider, app row and button in a white column and sizes its media from
     * image_mode. buildTemplate returns slot 0 for interaction type 15.
     */
    private static String[] cardTemplates = new String[2];
    /**
     * Three horizontal row layouts, each pairing a media frame 138 wide at ratio 1.52 with a text
     * column. They differ in which side the media sits on and which text lines appear. Slots 1 and
     * 2 are the ones buildTemplate returns.
     */
    private static String[] rowTemplates = new String[3];
    /**
     * Two live-stream layouts at ratio 0.56. In both, the VideoPlaceholder source switches to
     * live_ad.live_feed_url when image_mode is 166.
     */
    private static String[] liveTemplates = new String[2];

    static {

        // Vertical column declaring sdk_version 1.0.0. Two mirrored visibility expressions choose
        // between picture and video. bg_image shows unless image_mode is 5, 15, 154 or 50, and
        // frame_layout shows only for those four values, so exactly one of them is visible for any
        // image_mode. For example, 15 hides bg_image and shows the video frame, while 3 does the
        // reverse. Both are fixed at height 235. corver_container starts gone, so its icon, name
        // and button stay hidden unless another step shows it. The bottom FrameLayout places its
        // children by layoutGravity and margins: the source text sits 46 from the left, just past
        // the 44-wide logo.
        TEMPLATES[0] = "{\n" +
                "template_info: {\n" +
                "sdk_version: \"1.0.0\"\n" +
                "},\n" +
                "main_template: {\n" +
                "id: \"flex_layout\",\n" +
                "name: \"FlexLayout\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"wrap_content\",\n" +
                "marginTop: \"0\",\n" +
                "flexDirection: \"column\",\n" +
                "background: \"#ffffff\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "},\n" +
                "children: [\n" +
                "{\n" +
                "id: \"bg_image\",\n" +
                "name: \"Image\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"235\",\n" +
                "marginTop: \"10\",\n" +
                "marginLeft: \"10\",\n" +
                "marginRight: \"10\",\n" +
                "scaleType: \"fitXY\",\n" +
                "src: \"${image[0].url}\",\n" +
                "gravity: \"center\",\n" +
                "visibility: \"${(image_mode != 5 && image_mode != 15 && image_mode != 154 && image_mode != 50) ? 'visible':'gone'}\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"frame_layout\",\n" +
                "name: \"FrameLayout\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"235\",\n" +
                "marginTop: \"10\",\n" +
                "marginLeft: \"10\",\n" +
                "marginRight: \"10\",\n" +
                "visibility: \"${(image_mode == 5 || image_mode == 15 || image_mode == 154 || image_mode == 50) ? 'visible':'gone'}\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "},\n" +
                "children: [\n" +
                "{\n" +
                "id: \"VideoPlaceholder\",\n" +
                "name: \"VideoPlaceholder\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"match_parent\"\n" +
                "},\n" +
                "{\n" +
                "id: \"corver_container\",\n" +
                "name: \"FrameLayout\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"235\",\n" +
                "marginTop: \"0\",\n" +
                "visibility: \"gone\",\n" +
                "background: \"#50000000\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "},\n" +
                "children: [\n" +
                "{\n" +
                "id: \"center_container\",\n" +
                "name: \"FlexLayout\",\n" +
                "width: \"wrap_content\",\n" +
                "height: \"wrap_content\",\n" +
                "flexDirection: \"column\",\n" +
                "layoutGravity: \"center\",\n" +
                "alignItems: \"center\",\n" +
                "children: [\n" +
                "{\n" +
                "id: \"logo_image\",\n" +
                "name: \"Image\",\n" +
                "width: \"48\",\n" +
                "height: \"48\",\n" +
                "marginTop: \"0\",\n" +
                "scaleType: \"fitXY\",\n" +
                "src: \"${icon.url}\",\n" +
                "borderRadius: \"24\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"logo_text\",\n" +
                "name: \"Text\",\n" +
                "width: \"wrap_content\",\n" +
                "height: \"wrap_content\",\n" +
                "text: \"${source!=null && source!='' ? source : app.app_name}\",\n" +
                "paddingLeft: \"2\",\n" +
                "paddingRight: \"2\",\n" +
                "paddingTop: \"2\",\n" +
                "paddingBottom: \"2\",\n" +
                "marginTop: \"12\",\n" +
                "textColor: \"#ffffff\",\n" +
                "textAlign: \"center\",\n" +
                "textSize: \"10\",\n" +
                "borderRadius: \"2\",\n" +
                "maxLines: \"1\",\n" +
                "alignSelf: \"center\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"button\",\n" +
                "name: \"Text\",\n" +
                "width: \"wrap_content\",\n" +
                "height: \"wrap_content\",\n" +
                "text: \"${button_text}\",\n" +
                "paddingLeft: \"4\",\n" +
                "paddingRight: \"4\",\n" +
                "paddingTop: \"5\",\n" +
                "paddingBottom: \"5\",\n" +
                "marginTop: \"20\",\n" +
                "textColor: \"#ffffff\",\n" +
                "background: \"#1A73E8\",\n" +
                "textAlign: \"center\",\n" +
                "textSize: \"13\",\n" +
                "borderRadius: \"2\",\n" +
                "maxLines: \"1\",\n" +
                "alignSelf: \"center\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "}\n" +
                "]\n" +
                "}\n" +
                "]\n" +
                "}\n" +
                "]\n" +
                "},\n" +
                "{\n" +
                "id: \"title\",\n" +
                "name: \"Text\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"wrap_content\",\n" +
                "text: \"${title}\",\n" +
                "marginTop: \"10\",\n" +
                "marginLeft: \"10\",\n" +
                "marginRight: \"10\",\n" +
                "textColor: \"#000000\",\n" +
                "background: \"#ffffff\",\n" +
                "textAlign: \"left\",\n" +
                "textSize: \"14\",\n" +
                "maxLines: \"1\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"bottom_container\",\n" +
                "name: \"FrameLayout\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"wrap_content\",\n" +
                "flexDirection: \"row\",\n" +
                "marginLeft: \"10\",\n" +
                "marginTop: \"10\",\n" +
                "marginRight: \"10\",\n" +
                "marginBottom: \"10\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "},\n" +
                "children: [\n" +
                "{\n" +
                "id: \"logo_icon\",\n" +
                "name: \"Image\",\n" +
                "width: \"44\",\n" +
                "height: \"17\",\n" +
                "marginLeft: \"0\",\n" +
                "marginTop: \"0\",\n" +
                "layoutGravity: \"left|center_vertical\",\n" +
                "scaleType: \"fitXY\",\n" +
                "src: \"https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_logoAd.png\",\n" +
                "alignSelf: \"center\",\n" +
                "onTap: {\n" +
                "type: \"openPolicy\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"source\",\n" +
                "name: \"Text\",\n" +
                "width: \"wrap_content\",\n" +
                "height: \"wrap_content\",\n" +
                "text: \"${source!=null && source!='' ? source : app.app_name}\",\n" +
                "marginLeft: \"46\",\n" +
                "marginTop: \"0\",\n" +
                "layoutGravity: \"left|center_vertical\",\n" +
                "paddingLeft: \"2\",\n" +
                "paddingRight: \"2\",\n" +
                "paddingTop: \"2\",\n" +
                "paddingBottom: \"2\",\n" +
                "textColor: \"#161823\",\n" +
                "background: \"#ffffff\",\n" +
                "textAlign: \"center\",\n" +
                "textSize: \"12\",\n" +
                "alignSelf: \"center\",\n" +
                "maxLines: \"1\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"close\",\n" +
                "name: \"Image\",\n" +
                "width: \"13\",\n" +
                "height: \"13\",\n" +
                "alignSelf: \"center\",\n" +
                "marginRight: \"0\",\n" +
                "marginTop: \"0\",\n" +
                "layoutGravity: \"right|center_vertical\",\n" +
                "scaleType: \"fitXY\",\n" +
                "src: \"https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_mpNativebanner_close.png\",\n" +
                "onTap: {\n" +
                "type: \"dislike\"\n" +
                "}\n" +
                "}\n" +
                "]\n" +
                "}\n" +
                "]\n" +
                "}\n" +
                "}\n";

        // Column with a centred icon, name and title above the media, followed by a full-width
        // button. The name falls back to app.app_name when source is null or empty. The root's
        // onShow registers the view and its onDismiss unregisters it, both naming flex_layout. A
        // tap on the root fires clickEvent and, on success, dismisses lottie_container. That
        // overlay covers the media at ratio 1.78 with click false. Its onShake amplitude is
        // clamped from below: shake_value 8 gives 12, and 20 stays 20. The button rotation runs
        // through 10 and -10 for 1000 ms, then a 200 ms step returns it to 0, each animator
        // looping once.
        TEMPLATES[1] = "{\n" +
                "template_info: {\n" +
                "sdk_version: \"2.0.0\"\n" +
                "},\n" +
                "main_template: {\n" +
                "id: \"flex_layout\",\n" +
                "name: \"FlexLayout\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"wrap_content\",\n" +
                "flexDirection: \"column\",\n" +
                "background: \"#ffffff\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\",\n" +
                "success: {\n" +
                "type: \"onDismiss\",\n" +
                "nodeId: \"lottie_container\"\n" +
                "}\n" +
                "},\n" +
                "onShow: {\n" +
                "type: \"viewRegister\",\n" +
                "nodeId: \"flex_layout\",\n" +
                "params: {\n" +
                "viewRegister: \"true\"\n" +
                "}\n" +
                "},\n" +
                "onDismiss: {\n" +
                "type: \"viewUnRegister\",\n" +
                "nodeId: \"flex_layout\",\n" +
                "params: {\n" +
                "viewUnRegister: \"true\"\n" +
                "}\n" +
                "},\n" +
                "alignItems: \"center\",\n" +
                "children: [\n" +
                "{\n" +
                "id: \"top_container\",\n" +
                "name: \"FrameLayout\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"40\",\n" +
                "marginTop: \"15\",\n" +
                "marginLeft: \"0\",\n" +
                "marginRight: \"0\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "},\n" +
                "background: \"#ffffff\",\n" +
                "children: [\n" +
                "{\n" +
                "id: \"logo_image\",\n" +
                "name: \"Image\",\n" +
                "width: \"40\",\n" +
                "height: \"40\",\n" +
                "marginTop: \"0\",\n" +
                "scaleType: \"fitXY\",\n" +
                "src: \"${icon.url}\",\n" +
                "borderRadius: \"6\",\n" +
                "layoutGravity: \"center_horizontal\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"close\",\n" +
                "name: \"Image\",\n" +
                "width: \"12\",\n" +
                "height: \"12\",\n" +
                "marginRight: \"12\",\n" +
                "marginTop: \"11\",\n" +
                "layoutGravity: \"top|right\",\n" +
                "scaleType: \"fitXY\",\n" +
                "src: \"https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_mpNativebanner_close.png\",\n" +
                "onTap: {\n" +
                "type: \"dislike\"\n" +
                "}\n" +
                "}\n" +
                "]\n" +
                "},\n" +
                "{\n" +
                "id: \"app_name\",\n" +
                "name: \"Text\",\n" +
                "width: \"wrap_content\",\n" +
                "height: \"wrap_content\",\n" +
                "text: \"${source == null || source=='' ? app.app_name : source}\",\n" +
                "marginTop: \"8\",\n" +
                "textColor: \"#000000\",\n" +
                "textAlign: \"center\",\n" +
                "textStyle: \"bold\",\n" +
                "textSize: \"16\",\n" +
                "borderRadius: \"2\",\n" +
                "maxLines: \"1\",\n" +
                "alignSelf: \"center\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"app_desc\",\n" +
                "name: \"Text\",\n" +
                "width: \"wrap_content\",\n" +
                "height: \"wrap_content\",\n" +
                "text: \"${title}\",\n" +
                "marginTop: \"12\",\n" +
                "textColor: \"#34352422\",\n" +
                "textAlign: \"center\",\n" +
                "textStyle: \"bold\",\n" +
                "textSize: \"14\",\n" +
                "maxLines: \"1\",\n" +
                "alignSelf: \"center\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"frame_layout\",\n" +
                "name: \"FrameLayout\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"wrap_content\",\n" +
                "marginTop: \"12\",\n" +
                "marginLeft: \"12\",\n" +
                "marginRight: \"12\",\n" +
                "children: [\n" +
                "{\n" +
                "id: \"bg_image\",\n" +
                "name: \"Image\",\n" +
                "width: \"match_parent\",\n" +
                "ratio: \"1.78\",\n" +
                "scaleType: \"${image_mode == 16 ? 'fitCenter' : 'centerCrop'}\",\n" +
                "src: \"${image[0].url}\",\n" +
                "gravity: \"center\",\n" +
                "visibility: \"${(image_mode != 5 && image_mode != 15 && image_mode != 154 && image_mode != 50) ? 'visible':'gone'}\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"frame_layout_content\",\n" +
                "name: \"FrameLayout\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"wrap_content\",\n" +
                "visibility: \"${(image_mode == 5 || image_mode == 15 || image_mode == 154 || image_mode == 50) ? 'visible':'gone'}\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "},\n" +
                "children: [\n" +
                "{\n" +
                "id: \"VideoPlaceholder\",\n" +
                "name: \"VideoPlaceholder\",\n" +
                "marginTop: \"0\",\n" +
                "width: \"match_parent\",\n" +
                "ratio: \"1.78\",\n" +
                "onTap: {\n" +
                "type: \"pauseVideo\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"corver_container\",\n" +
                "name: \"FrameLayout\",\n" +
                "width: \"match_parent\",\n" +
                "ratio: \"1.78\",\n" +
                "marginTop: \"0\",\n" +
                "visibility: \"gone\",\n" +
                "background: \"#50000000\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "},\n" +
                "children: [\n" +
                "{\n" +
                "id: \"center_container\",\n" +
                "name: \"FlexLayout\",\n" +
                "width: \"wrap_content\",\n" +
                "height: \"wrap_content\",\n" +
                "flexDirection: \"column\",\n" +
                "layoutGravity: \"center\",\n" +
                "alignItems: \"center\",\n" +
                "children: [\n" +
                "{\n" +
                "id: \"corver_logo_image\",\n" +
                "name: \"Image\",\n" +
                "width: \"48\",\n" +
                "height: \"48\",\n" +
                "marginTop: \"0\",\n" +
                "scaleType: \"fitXY\",\n" +
                "src: \"${icon.url}\",\n" +
                "borderRadius: \"24\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"logo_text\",\n" +
                "name: \"Text\",\n" +
                "width: \"wrap_content\",\n" +
                "height: \"wrap_content\",\n" +
                "text: \"${source == null || source=='' ? app.app_name : source}\",\n" +
                "paddingLeft: \"2\",\n" +
                "paddingRight: \"2\",\n" +
                "paddingTop: \"2\",\n" +
                "paddingBottom: \"2\",\n" +
                "marginTop: \"12\",\n" +
                "textColor: \"#ffffff\",\n" +
                "textAlign: \"center\",\n" +
                "textSize: \"10\",\n" +
                "borderRadius: \"2\",\n" +
                "maxLines: \"1\",\n" +
                "alignSelf: \"center\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"jump_tip\",\n" +
                "name: \"Text\",\n" +
                "width: \"wrap_content\",\n" +
                "height: \"wrap_content\",\n" +
                "text: \"${button_text}\",\n" +
                "paddingLeft: \"4\",\n" +
                "paddingRight: \"4\",\n" +
                "paddingTop: \"5\",\n" +
                "paddingBottom: \"5\",\n" +
                "marginTop: \"20\",\n" +
                "textColor: \"#ffffff\",\n" +
                "background: \"#1A73E8\",\n" +
                "textAlign: \"center\",\n" +
                "textSize: \"13\",\n" +
                "borderRadius: \"2\",\n" +
                "maxLines: \"1\",\n" +
                "alignSelf: \"center\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "}\n" +
                "]\n" +
                "}\n" +
                "]\n" +
                "}\n" +
                "]\n" +
                "},\n" +
                "{\n" +
                "id: \"logo_icon\",\n" +
                "name: \"Image\",\n" +
                "width: \"44\",\n" +
                "height: \"17\",\n" +
                "marginLeft: \"0\",\n" +
                "marginBottom: \"0\",\n" +
                "layoutGravity: \"left|bottom\",\n" +
                "scaleType: \"fitXY\",\n" +
                "src: \"https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_logoAd.png\",\n" +
                "onTap: {\n" +
                "type: \"openPolicy\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"lottie_container\",\n" +
                "name: \"FrameLayout\",\n" +
                "width: \"match_parent\",\n" +
                "ratio: \"1.78\",\n" +
                "marginTop: \"0\",\n" +
                "background: \"#50000000\",\n" +
                "click: \"false\",\n" +
                "children: [\n" +
                "{\n" +
                "id: \"lottie_center_container\",\n" +
                "name: \"FlexLayout\",\n" +
                "width: \"wrap_content\",\n" +
                "height: \"wrap_content\",\n" +
                "flexDirection: \"column\",\n" +
                "layoutGravity: \"center\",\n" +
                "alignItems: \"center\",\n" +
                "children: [\n" +
                "{\n" +
                "id: \"shake_phone\",\n" +
                "name: \"Lottie\",\n" +
                "width: \"120\",\n" +
                "height: \"120\",\n" +
                "borderRadius: \"60\",\n" +
                "background: \"#60000000\",\n" +
                "scaleType: \"fitXY\",\n" +
                "src: \"local://shake_phone\",\n" +
                "loop: \"true\",\n" +
                "autoReverse: \"false\",\n" +
                "progress: \"1.0\",\n" +
                "speed: \"1.0\",\n" +
                "cacheEnable: \"true\",\n" +
                "shouldRasterize: \"false\",\n" +
                "from: \"0.0\",\n" +
                "to: \"1.0\",\n" +
                "onShake: {\n" +
                "type: \"clickEvent\",\n" +
                "shakeAmplitude: \"${shake_value < 12 ? 12: shake_value}\",\n" +
                "success: {\n" +
                "type: \"onDismiss\",\n" +
                "nodeId: \"lottie_container\"\n" +
                "}\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"shake_text\",\n" +
                "name: \"Text\",\n" +
                "width: \"wrap_content\",\n" +
                "height: \"wrap_content\",\n" +
                "text: \"跳转至详情页或第三方应用\",\n" +
                "paddingLeft: \"2\",\n" +
                "paddingRight: \"2\",\n" +
                "paddingTop: \"2\",\n" +
                "paddingBottom: \"2\",\n" +
                "marginTop: \"12\",\n" +
                "textColor: \"#ffffff\",\n" +
                "textAlign: \"center\",\n" +
                "textSize: \"16\",\n" +
                "textStyle: \"bold\",\n" +
                "maxLines: \"1\",\n" +
                "alignSelf: \"center\"\n" +
                "}\n" +
                "]\n" +
                "}\n" +
                "]\n" +
                "}\n" +
                "]\n" +
                "},\n" +
                "{\n" +
                "id: \"button\",\n" +
                "name: \"Text\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"40\",\n" +
                "text: \"${button_text!=null && button_text!='' ? button_text:'点击下载'}\",\n" +
                "marginLeft: \"12\",\n" +
                "marginRight: \"12\",\n" +
                "marginTop: \"12\",\n" +
                "marginBottom: \"12\",\n" +
                "textColor: \"#ffffff\",\n" +
                "background: \"#1A73E8\",\n" +
                "textAlign: \"center\",\n" +
                "textSize: \"13\",\n" +
                "textStyle: \"bold\",\n" +
                "borderRadius: \"2\",\n" +
                "maxLines: \"1\",\n" +
                "animatorSet: {\n" +
                "ordering: \"sequentially\",\n" +
                "animators: [\n" +
                "{\n" +
                "duration: \"1000\",\n" +
                "type: \"rotation\",\n" +
                "values: [\n" +
                "0,\n" +
                "10,\n" +
                "-10,\n" +
                "10,\n" +
                "-10,\n" +
                "10,\n" +
                "-10,\n" +
                "0\n" +
                "],\n" +
                "startDelay: \"0\",\n" +
                "loop: \"1\",\n" +
                "interpolator: \"accelerate\"\n" +
                "},\n" +
                "{\n" +
                "duration: \"200\",\n" +
                "type: \"rotation\",\n" +
                "values: [\n" +
                "0\n" +
                "],\n" +
                "startDelay: \"1000\",\n" +
                "loop: \"1\",\n" +
                "interpolator: \"accelerate\"\n" +
                "}\n" +
                "]\n" +
                "},\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "}\n" +
                "]\n" +
                "}\n" +
                "}\n";
        // Same media-and-shake structure as slot 1, but written with quoted keys and wrapped in an
        // extra outer FrameLayout. The shaking node's id here is shake-phone, with a hyphen,
        // unlike the underscore spelling in the other slots. Below the media come the name, the
        // title and a row of three tag texts. Each tag_n shows creative_tags[n-1] and is gone when
        // that entry is null or empty; for example, a first tag 'a' and an empty second tag show
        // tag_1 and hide tag_2. A space_between row at the bottom puts the policy logo at the
        // start and the close image at the end.
        TEMPLATES[2] = "{\n" +
                "  \"template_info\": {\n" +
                "    \"sdk_version\": \"2.0.0\"\n" +
                "  },\n" +
                "  \"main_template\": {\n" +
                "    \"id\": \"frame_layout\",\n" +
                "    \"name\": \"FrameLayout\",\n" +
                "    \"width\": \"match_parent\",\n" +
                "    \"height\": \"wrap_content\",\n" +
                "    \"children\": [\n" +
                "      {\n" +
                "        \"id\": \"flex_layout\",\n" +
                "        \"name\": \"FlexLayout\",\n" +
                "        \"width\": \"match_parent\",\n" +
                "        \"height\": \"wrap_content\",\n" +
                "        \"marginLeft\": \"10\",\n" +
                "        \"marginRight\": \"10\",\n" +
                "        \"marginTop\": \"10\",\n" +
                "        \"marginBottom\": \"10\",\n" +
                "        \"flexDirection\": \"column\",\n" +
                "        \"background\": \"#ffffff\",\n" +
                "        \"onTap\": {\n" +
                "          \"type\": \"clickEvent\",\n" +
                "          \"success\": {\n" +
                "            \"type\": \"onDismiss\",\n" +
                "            \"nodeId\": \"lottie_container\"\n" +
                "          }\n" +
                "        },\n" +
                "        \"onShow\": {\n" +
                "          \"type\": \"viewRegister\",\n" +
                "          \"nodeId\": \"flex_layout\",\n" +
                "          \"params\": {\n" +
                "            \"viewRegister\": \"true\"\n" +
                "          }\n" +
                "        },\n" +
                "        \"onDismiss\": {\n" +
                "          \"type\": \"viewUnRegister\",\n" +
                "          \"nodeId\": \"flex_layout\",\n" +
                "          \"params\": {\n" +
                "            \"viewUnRegister\": \"true\"\n" +
                "          }\n" +
                "        },\n" +
                "        \"children\": [\n" +
                "          {\n" +
                "            \"id\": \"frame_layout\",\n" +
                "            \"name\": \"FrameLayout\",\n" +
                "            \"width\": \"match_parent\",\n" +
                "            \"height\": \"wrap_content\",\n" +
                "            \"children\": [\n" +
                "              {\n" +
                "                \"id\": \"bg_image\",\n" +
                "                \"name\": \"Image\",\n" +
                "                \"width\": \"match_parent\",\n" +
                "                \"ratio\": \"1.78\",\n" +
                "                \"scaleType\": \"${image_mode == 16 ? 'fitCenter' : 'centerCrop'}\",\n" +
                "                \"src\": \"${image[0].url}\",\n" +
                "                \"gravity\": \"center\",\n" +
                "                \"visibility\": \"${(image_mode != 5 && image_mode != 15 && image_mode != 154 && image_mode != 50) ? 'visible':'gone'}\",\n" +
                "                \"onTap\": {\n" +
                "                  \"type\": \"clickEvent\"\n" +
                "                }\n" +
                "              },\n" +
                "              {\n" +
                "                \"id\": \"frame_layout\",\n" +
                "                \"name\": \"FrameLayout\",\n" +
                "                \"width\": \"match_parent\",\n" +
                "                \"height\": \"wrap_content\",\n" +
                "                \"visibility\": \"${(image_mode == 5 || image_mode == 15 || image_mode == 154 || image_mode == 50) ? 'visible':'gone'}\",\n" +
                "                \"onTap\": {\n" +
                "                  \"type\": \"clickEvent\"\n" +
                "                },\n" +
                "                \"children\": [\n" +
                "                  {\n" +
                "                    \"id\": \"VideoPlaceholder\",\n" +
                "                    \"name\": \"VideoPlaceholder\",\n" +
                "                    \"width\": \"match_parent\",\n" +
                "                    \"ratio\": \"1.78\",\n" +
                "                    \"onTap\": {\n" +
                "                      \"type\": \"pauseVideo\"\n" +
                "                    }\n" +
                "                  }\n" +
                "                ]\n" +
                "              },\n" +
                "              {\n" +
                "                \"id\": \"lottie_container\",\n" +
                "                \"name\": \"FrameLayout\",\n" +
                "                \"width\": \"match_parent\",\n" +
                "                \"ratio\": \"1.78\",\n" +
                "                \"marginTop\": \"0\",\n" +
                "                \"click\": \"false\",\n" +
                "                \"background\": \"#50000000\",\n" +
                "                \"children\": [\n" +
                "                  {\n" +
                "                    \"id\": \"lottie_center_container\",\n" +
                "                    \"name\": \"FlexLayout\",\n" +
                "                    \"width\": \"wrap_content\",\n" +
                "                    \"height\": \"wrap_content\",\n" +
                "                    \"flexDirection\": \"column\",\n" +
                "                    \"layoutGravity\": \"center\",\n" +
                "                    \"alignItems\": \"center\",\n" +
                "                    \"children\": [\n" +
                "                      {\n" +
                "                        \"id\": \"shake-phone\",\n" +
                "                        \"name\": \"Lottie\",\n" +
                "                        \"width\": \"120\",\n" +
                "                        \"height\": \"120\",\n" +
                "                        \"borderRadius\": \"60\",\n" +
                "                        \"background\": \"#60000000\",\n" +
                "                        \"scaleType\": \"fitXY\",\n" +
                "                        \"src\": \"local://shake_phone\",\n" +
                "                        \"loop\": \"true\",\n" +
                "                        \"autoReverse\": \"false\",\n" +
                "                        \"progress\": \"1.0\",\n" +
                "                        \"speed\": \"1.0\",\n" +
                "                        \"cacheEnable\": \"true\",\n" +
                "                        \"shouldRasterize\": \"false\",\n" +
                "                        \"from\": \"0.0\",\n" +
                "                        \"to\": \"1.0\",\n" +
                "                        \"onShake\": {\n" +
                "                          \"type\": \"clickEvent\",\n" +
                "                          \"shakeAmplitude\": \"${shake_value < 12 ? 12: shake_value}\",\n" +
                "                          \"success\": {\n" +
                "                            \"type\": \"onDismiss\",\n" +
                "                            \"nodeId\": \"lottie_container\"\n" +
                "                          }\n" +
                "                        }\n" +
                "                      },\n" +
                "                      {\n" +
                "                        \"id\": \"shake_text\",\n" +
                "                        \"name\": \"Text\",\n" +
                "                        \"width\": \"wrap_content\",\n" +
                "                        \"height\": \"wrap_content\",\n" +
                "                        \"text\": \"跳转至详情页或第三方应用\",\n" +
                "                        \"paddingLeft\": \"2\",\n" +
                "                        \"paddingRight\": \"2\",\n" +
                "                        \"paddingTop\": \"2\",\n" +
                "                        \"paddingBottom\": \"2\",\n" +
                "                        \"marginTop\": \"12\",\n" +
                "                        \"textColor\": \"#ffffff\",\n" +
                "                        \"textAlign\": \"center\",\n" +
                "                        \"textSize\": \"16\",\n" +
                "                        \"textStyle\": \"bold\",\n" +
                "                        \"maxLines\": \"1\",\n" +
                "                        \"alignSelf\": \"center\"\n" +
                "                      }\n" +
                "                    ]\n" +
                "                  }\n" +
                "                ]\n" +
                "              }\n" +
                "            ]\n" +
                "          },\n" +
                "          {\n" +
                "            \"id\": \"app_name\",\n" +
                "            \"name\": \"Text\",\n" +
                "            \"width\": \"wrap_content\",\n" +
                "            \"height\": \"wrap_content\",\n" +
                "            \"text\": \"${source == null||source=='' ? app.app_name : source}\",\n" +
                "            \"marginTop\": \"10\",\n" +
                "            \"marginLeft\": \"24\",\n" +
                "            \"textColor\": \"#000000\",\n" +
                "            \"textAlign\": \"left\",\n" +
                "            \"textStyle\": \"bold\",\n" +
                "            \"textSize\": \"16\",\n" +
                "            \"borderRadius\": \"2\",\n" +
                "            \"maxLines\": \"1\",\n" +
                "            \"onTap\": {\n" +
                "              \"type\": \"clickEvent\"\n" +
                "            }\n" +
                "          },\n" +
                "          {\n" +
                "            \"id\": \"title\",\n" +
                "            \"name\": \"Text\",\n" +
                "            \"width\": \"match_parent\",\n" +
                "            \"height\": \"wrap_content\",\n" +
                "            \"text\": \"${title}\",\n" +
                "            \"marginTop\": \"10\",\n" +
                "            \"marginLeft\": \"24\",\n" +
                "            \"marginRight\": \"10\",\n" +
                "            \"textColor\": \"#50352422\",\n" +
                "            \"background\": \"#ffffff\",\n" +
                "            \"textAlign\": \"left\",\n" +
                "            \"textSize\": \"14\",\n" +
                "            \"maxLines\": \"1\",\n" +
                "            \"onTap\": {\n" +
                "              \"type\": \"clickEvent\"\n" +
                "            }\n" +
                "          },\n" +
                "          {\n" +
                "            \"id\": \"text_container\",\n" +
                "            \"name\": \"FlexLayout\",\n" +
                "            \"width\": \"wrap_content\",\n" +
                "            \"height\": \"wrap_content\",\n" +
                "            \"marginTop\": \"8\",\n" +
                "            \"marginLeft\": \"24\",\n" +
                "            \"flexDirection\": \"row\",\n" +
                "            \"children\": [\n" +
                "              {\n" +
                "                \"id\": \"tag_1\",\n" +
                "                \"name\": \"Text\",\n" +
                "                \"width\": \"wrap_content\",\n" +
                "                \"padding\": \"2\",\n" +
                "                \"borderRadius\": \"2\",\n" +
                "                \"height\": \"wrap_content\",\n" +
                "                \"textAlign\": \"center\",\n" +
                "                \"textSize\": \"12\",\n" +
                "                \"background\": \"#09222435\",\n" +
                "                \"textColor\": \"#60222435\",\n" +
                "                \"maxLines\": \"1\",\n" +
                "                \"text\": \"${tpl_info.dynamic_creative.creative_tags[0]!=null && tpl_info.dynamic_creative.creative_tags[0]!='' ?tpl_info.dynamic_creative.creative_tags[0] : ''}\",\n" +
                "                \"visibility\": \"${tpl_info.dynamic_creative.creative_tags[0]!=null && tpl_info.dynamic_creative.creative_tags[0]!=''  ? 'visible':'gone'}\"\n" +
                "              },\n" +
                "              {\n" +
                "                \"id\": \"tag_2\",\n" +
                "                \"name\": \"Text\",\n" +
                "                \"width\": \"wrap_content\",\n" +
                "                \"marginLeft\": \"5\",\n" +
                "                \"padding\": \"2\",\n" +
                "                \"borderRadius\": \"2\",\n" +
                "                \"height\": \"wrap_content\",\n" +
                "                \"textAlign\": \"center\",\n" +
                "                \"textSize\": \"12\",\n" +
                "                \"background\": \"#09222435\",\n" +
                "                \"textColor\": \"#60222435\",\n" +
                "                \"maxLines\": \"1\",\n" +
                "                \"text\": \"${tpl_info.dynamic_creative.creative_tags[1]!=null && tpl_info.dynamic_creative.creative_tags[1]!='' ?tpl_info.dynamic_creative.creative_tags[1] : ''}\",\n" +
                "                \"visibility\": \"${tpl_info.dynamic_creative.creative_tags[1]!=null && tpl_info.dynamic_creative.creative_tags[1]!=''  ? 'visible':'gone'}\"\n" +
                "              },\n" +
                "              {\n" +
                "                \"id\": \"tag_3\",\n" +
                "                \"name\": \"Text\",\n" +
                "                \"width\": \"wrap_content\",\n" +
                "                \"marginLeft\": \"5\",\n" +
                "                \"padding\": \"2\",\n" +
                "                \"borderRadius\": \"2\",\n" +
                "                \"height\": \"wrap_content\",\n" +
                "                \"textAlign\": \"center\",\n" +
                "                \"textSize\": \"12\",\n" +
                "                \"background\": \"#09222435\",\n" +
                "                \"textColor\": \"#60222435\",\n" +
                "                \"maxLines\": \"1\",\n" +
                "                \"text\": \"${tpl_info.dynamic_creative.creative_tags[2]!=null && tpl_info.dynamic_creative.creative_tags[2]!='' ?tpl_info.dynamic_creative.creative_tags[2] : ''}\",\n" +
                "                \"visibility\": \"${tpl_info.dynamic_creative.creative_tags[2]!=null && tpl_info.dynamic_creative.creative_tags[2]!=''  ? 'visible':'gone'}\"\n" +
                "              }\n" +
                "            ]\n" +
                "          },\n" +
                "          {\n" +
                "            \"id\": \"bottom_container\",\n" +
                "            \"name\": \"FlexLayout\",\n" +
                "            \"width\": \"match_parent\",\n" +
                "            \"height\": \"wrap_content\",\n" +
                "            \"flexDirection\": \"row\",\n" +
                "            \"marginTop\": \"10\",\n" +
                "            \"marginBottom\": \"10\",\n" +
                "            \"justifyContent\": \"space_between\",\n" +
                "            \"onTap\": {\n" +
                "              \"type\": \"clickEvent\"\n" +
                "            },\n" +
                "            \"children\": [\n" +
                "              {\n" +
                "                \"id\": \"logo_icon\",\n" +
                "                \"name\": \"Image\",\n" +
                "                \"width\": \"44\",\n" +
                "                \"height\": \"17\",\n" +
                "                \"marginRight\": \"2\",\n" +
                "                \"scaleType\": \"fitXY\",\n" +
                "                \"src\": \"https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_logoAd.png\",\n" +
                "                \"alignSelf\": \"center\",\n" +
                "                \"flexShrink\": \"1\",\n" +
                "                \"onTap\": {\n" +
                "                  \"type\": \"openPolicy\"\n" +
                "                }\n" +
                "              },\n" +
                "              {\n" +
                "                \"id\": \"close\",\n" +
                "                \"name\": \"Image\",\n" +
                "                \"width\": \"13\",\n" +
                "                \"height\": \"13\",\n" +
                "                \"alignSelf\": \"center\",\n" +
                "                \"marginRight\": \"0\",\n" +
                "                \"scaleType\": \"fitXY\",\n" +
                "                \"flexShrink\": \"1\",\n" +
                "                \"src\": \"https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_mpNativebanner_close.png\",\n" +
                "                \"onTap\": {\n" +
                "                  \"type\": \"dislike\"\n" +
                "                }\n" +
                "              }\n" +
                "            ]\n" +
                "          }\n" +
                "        ]\n" +
                "      }\n" +
                "    ]\n" +
                "  }\n" +
                "}";
        // Mixed media card whose ids are mostly short hex strings, referenced by nodeId within the
        // same template. Image and video use availability instead of visibility. image_mode 166
        // makes the video available while the image's test still passes, so both are available for
        // that value. Tapping the video pauses it and then shows
        // convertViewShowPlayButtonFrame_7ca4ef; tapping that frame plays the video and dismisses
        // the frame, so the two handlers toggle. The timeline shows corver_container at progress
        // 90. lottie_container's onTimer dismisses it with interval 5000 and repeat false. The
        // text falls back from title to live_room_data, and from source to app name to
        // live_author_nickname.
        TEMPLATES[3] = "{\n" +
                "template_info: {\n" +
                "sdk_version: \"2.0.0\"\n" +
                "},\n" +
                "main_template: {\n" +
                "width: \"match_parent\",\n" +
                "height: \"wrap_content\",\n" +
                "borderWidth: 0,\n" +
                "background: \"rgba(255,255,255,0)\",\n" +
                "id: \"root\",\n" +
                "name: \"FrameLayout\",\n" +
                "children: [\n" +
                "{\n" +
                "width: \"match_parent\",\n" +
                "height: \"match_parent\",\n" +
                "id: \"virtualMixFlexLayout_root\",\n" +
                "flexDirection: \"column\",\n" +
                "name: \"FlexLayout\",\n" +
                "children: [\n" +
                "{\n" +
                "width: \"match_parent\",\n" +
                "ratio: 1.78,\n" +
                "marginTop: 10,\n" +
                "marginLeft: 10,\n" +
                "marginBottom: 10,\n" +
                "marginRight: 10,\n" +
                "borderColor: \"#000000\",\n" +
                "borderWidth: 0,\n" +
                "background: \"transparent\",\n" +
                "scaleType: \"centerInside\",\n" +
                "id: \"7ca4ef\",\n" +
                "name: \"FrameLayout\",\n" +
                "children: [\n" +
                "{\n" +
                "width: \"match_parent\",\n" +
                "height: \"match_parent\",\n" +
                "src: \"${image[0].url}\",\n" +
                "availability: \"${(image_mode != 5 && image_mode != 15 && image_mode != 154 && image_mode != 50) ? 'available' : 'unavailable'}\",\n" +
                "scaleType: \"${image_mode == 131 || image_mode == 2 || image_mode == 4 ? 'fitCenter' : 'centerCrop'}\",\n" +
                "isBgGaussianBlur: true,\n" +
                "id: \"videoImageBudgetImage_7ca4ef\",\n" +
                "name: \"Image\"\n" +
                "},\n" +
                "{\n" +
                "width: \"match_parent\",\n" +
                "height: \"match_parent\",\n" +
                "availability: \"${(image_mode == 5 || image_mode == 15 || image_mode == 154 || image_mode == 50 || image_mode == 166) ? 'available' : 'unavailable'}\",\n" +
                "src: \"${video.video_url}\",\n" +
                "coverSrc: \"${image[0].url}\",\n" +
                "id: \"VideoPlaceholder\",\n" +
                "name: \"VideoPlaceholder\",\n" +
                "onTap: {\n" +
                "type: \"pauseVideo\",\n" +
                "success: {\n" +
                "type: \"onShow\",\n" +
                "nodeId: \"convertViewShowPlayButtonFrame_7ca4ef\"\n" +
                "}\n" +
                "},\n" +
                "onVideoProgress: {\n" +
                "actions: [\n" +
                "{\n" +
                "progress: 90,\n" +
                "type: \"onShow\",\n" +
                "nodeId: \"corver_container\"\n" +
                "}\n" +
                "],\n" +
                "type: \"timeline\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "layoutGravity: \"bottom|left\",\n" +
                "width: 44,\n" +
                "height: 15,\n" +
                "scaleType: \"fitCenter\",\n" +
                "flexShrink: 1,\n" +
                "src: \"https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_logoAd.png\",\n" +
                "id: \"056a20\",\n" +
                "name: \"Image\",\n" +
                "onTap: {\n" +
                "type: \"openPolicy\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "flexDirection: \"row\",\n" +
                "layoutGravity: \"top|left\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"wrap_content\",\n" +
                "flexWrap: \"nowrap\",\n" +
                "justifyContent: \"space_between\",\n" +
                "alignItems: \"flex_start\",\n" +
                "borderColor: \"#000000\",\n" +
                "borderWidth: 0,\n" +
                "background: \"linear-gradient(180deg, rgba(22,24,35,0.6) 0%, rgba(22,24,35,0.0001) 100%)\",\n" +
                "id: \"a36104\",\n" +
                "name: \"FlexLayout\",\n" +
                "children: [\n" +
                "{\n" +
                "width: \"match_parent\",\n" +
                "height: \"wrap_content\",\n" +
                "marginTop: 10,\n" +
                "marginLeft: 5,\n" +
                "marginBottom: 10,\n" +
                "borderColor: \"#000000\",\n" +
                "borderWidth: 0,\n" +
                "textSize: 14,\n" +
                "textColor: \"rgba(255,255,255,1)\",\n" +
                "textAlign: \"left\",\n" +
                "lines: 1,\n" +
                "maxLines: 1,\n" +
                "text: \"${title != null && title != '' ? title : tpl_info.dynamic_creative.live_room_data}\",\n" +
                "flexGrow: 2,\n" +
                "flexShrink: 2,\n" +
                "id: \"fc16c4\",\n" +
                "name: \"Text\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "width: 28,\n" +
                "height: 40,\n" +
                "paddingTop: 10,\n" +
                "paddingLeft: 12,\n" +
                "paddingBottom: 10,\n" +
                "paddingRight: 12,\n" +
                "borderColor: \"#000000\",\n" +
                "borderWidth: 0,\n" +
                "background: \"transparent\",\n" +
                "id: \"251c2d\",\n" +
                "name: \"FrameLayout\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "}\n" +
                "],\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "flexDirection: \"column\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"match_parent\",\n" +
                "flexWrap: \"nowrap\",\n" +
                "justifyContent: \"center\",\n" +
                "alignItems: \"center\",\n" +
                "borderColor: \"#000000\",\n" +
                "borderWidth: 0,\n" +
                "background: \"rgba(0,0,0,0.5)\",\n" +
                "visibility: \"gone\",\n" +
                "id: \"corver_container\",\n" +
                "name: \"FlexLayout\",\n" +
                "children: [\n" +
                "{\n" +
                "width: 48,\n" +
                "ratio: 1,\n" +
                "borderColor: \"#000000\",\n" +
                "borderWidth: 0,\n" +
                "borderRadius: 24,\n" +
                "background: \"transparent\",\n" +
                "src: \"${icon.url != null && icon.url != '' ? icon.url : live_ad.live_avatar_url}\",\n" +
                "scaleType: \"fitXY\",\n" +
                "id: \"b3005b\",\n" +
                "name: \"Image\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "width: \"wrap_content\",\n" +
                "height: \"wrap_content\",\n" +
                "marginTop: 12,\n" +
                "paddingTop: 2,\n" +
                "paddingLeft: 2,\n" +
                "paddingBottom: 2,\n" +
                "paddingRight: 2,\n" +
                "borderColor: \"#000000\",\n" +
                "borderWidth: 0,\n" +
                "background: \"transparent\",\n" +
                "textSize: 10,\n" +
                "textColor: \"rgba(255,255,255,1)\",\n" +
                "textAlign: \"left\",\n" +
                "lines: 1,\n" +
                "maxLines: 1,\n" +
                "text: \"${(source != null && source != '' ? source : app.app_name) != null ? (source != null  && source != '' ? source : app.app_name) : live_ad.live_author_nickname}\",\n" +
                "flexGrow: 0,\n" +
                "flexShrink: 2,\n" +
                "id: \"cb22d8\",\n" +
                "name: \"Text\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "width: \"wrap_content\",\n" +
                "height: \"wrap_content\",\n" +
                "marginTop: 20,\n" +
                "paddingTop: 5,\n" +
                "paddingLeft: 4,\n" +
                "paddingBottom: 5,\n" +
                "paddingRight: 4,\n" +
                "borderColor: \"#1A73E8\",\n" +
                "borderWidth: 1,\n" +
                "borderRadius: 2,\n" +
                "background: \"#1A73E8\",\n" +
                "textSize: 13,\n" +
                "textColor: \"#ffffff\",\n" +
                "textAlign: \"center\",\n" +
                "lines: 1,\n" +
                "maxLines: 1,\n" +
                "text: \"${button_text}\",\n" +
                "flexGrow: 0,\n" +
                "flexShrink: 2,\n" +
                "id: \"159527\",\n" +
                "name: \"Text\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "}\n" +
                "],\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "background: \"#60000000\",\n" +
                "visibility: \"gone\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"match_parent\",\n" +
                "id: \"convertViewShowPlayButtonFrame_7ca4ef\",\n" +
                "name: \"FrameLayout\",\n" +
                "children: [\n" +
                "{\n" +
                "width: 50,\n" +
                "height: 50,\n" +
                "src: \"https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_play.png\",\n" +
                "scaleType: \"fitCenter\",\n" +
                "layoutGravity: \"center\",\n" +
                "id: \"convertViewShowPlayButton_7ca4ef\",\n" +
                "name: \"Image\"\n" +
                "}\n" +
                "],\n" +
                "onTap: {\n" +
                "type: \"playVideo\",\n" +
                "success: {\n" +
                "type: \"onDismiss\",\n" +
                "nodeId: \"convertViewShowPlayButtonFrame_7ca4ef\"\n" +
                "}\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"lottie_container\",\n" +
                "name: \"FrameLayout\",\n" +
                "width: \"match_parent\",\n" +
                "ratio: \"1.78\",\n" +
                "marginTop: \"0\",\n" +
                "background: \"#50000000\",\n" +
                "click: \"false\",\n" +
                "onTimer: {\n" +
                "type: \"onDismiss\",\n" +
                "delay: \"0\",\n" +
                "repeat: \"false\",\n" +
                "interval: \"5000\",\n" +
                "nodeId: \"lottie_container\",\n" +
                "params: { }\n" +
                "},\n" +
                "children: [\n" +
                "{\n" +
                "id: \"lottie_center_container\",\n" +
                "name: \"FlexLayout\",\n" +
                "width: \"wrap_content\",\n" +
                "height: \"wrap_content\",\n" +
                "flexDirection: \"column\",\n" +
                "layoutGravity: \"center\",\n" +
                "alignItems: \"center\",\n" +
                "children: [\n" +
                "{\n" +
                "id: \"shake_phone\",\n" +
                "name: \"Lottie\",\n" +
                "width: \"120\",\n" +
                "height: \"120\",\n" +
                "borderRadius: \"60\",\n" +
                "background: \"#60000000\",\n" +
                "scaleType: \"fitXY\",\n" +
                "src: \"local://shake_phone\",\n" +
                "loop: \"true\",\n" +
                "autoReverse: \"false\",\n" +
                "progress: \"1.0\",\n" +
                "speed: \"1.0\",\n" +
                "cacheEnable: \"true\",\n" +
                "shouldRasterize: \"false\",\n" +
                "from: \"0.0\",\n" +
                "to: \"1.0\",\n" +
                "onShake: {\n" +
                "type: \"clickEvent\",\n" +
                "shakeAmplitude: \"${shake_value < 12 ? 12: shake_value}\",\n" +
                "success: {\n" +
                "type: \"onDismiss\",\n" +
                "nodeId: \"lottie_container\"\n" +
                "}\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"shake_text\",\n" +
                "name: \"Text\",\n" +
                "width: \"wrap_content\",\n" +
                "height: \"wrap_content\",\n" +
                "text: \"跳转至详情页或第三方应用\",\n" +
                "paddingLeft: \"2\",\n" +
                "paddingRight: \"2\",\n" +
                "paddingTop: \"2\",\n" +
                "paddingBottom: \"2\",\n" +
                "marginTop: \"12\",\n" +
                "textColor: \"#ffffff\",\n" +
                "textAlign: \"center\",\n" +
                "textSize: \"16\",\n" +
                "textStyle: \"bold\",\n" +
                "maxLines: \"1\",\n" +
                "alignSelf: \"center\"\n" +
                "}\n" +
                "]\n" +
                "}\n" +
                "]\n" +
                "}\n" +
                "],\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "flexDirection: \"row\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"wrap_content\",\n" +
                "flexWrap: \"nowrap\",\n" +
                "justifyContent: \"space_around\",\n" +
                "alignItems: \"center\",\n" +
                "paddingLeft: 10,\n" +
                "borderColor: \"#000000\",\n" +
                "borderWidth: 0,\n" +
                "background: \"transparent\",\n" +
                "id: \"4923e5\",\n" +
                "name: \"FlexLayout\",\n" +
                "h5_convertSource: \"origin(4923e5)(vessel)\",\n" +
                "children: [\n" +
                "{\n" +
                "width: 18,\n" +
                "ratio: 1,\n" +
                "marginTop: 4,\n" +
                "borderColor: \"#000000\",\n" +
                "marginBottom: 10,\n" +
                "borderWidth: 0,\n" +
                "borderRadius: 13,\n" +
                "background: \"transparent\",\n" +
                "src: \"${icon.url != null && icon.url != '' ? icon.url : live_ad.live_avatar_url}\",\n" +
                "scaleType: \"fitXY\",\n" +
                "id: \"c058e3\",\n" +
                "name: \"Image\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "width: \"wrap_content\",\n" +
                "height: \"wrap_content\",\n" +
                "marginTop: 5,\n" +
                "marginLeft: 4,\n" +
                "marginBottom: 10,\n" +
                "paddingTop: 2,\n" +
                "paddingLeft: 2,\n" +
                "paddingBottom: 2,\n" +
                "paddingRight: 2,\n" +
                "borderColor: \"#000000\",\n" +
                "borderWidth: 0,\n" +
                "background: \"rgba(22,24,35,0)\",\n" +
                "textSize: 12,\n" +
                "textColor: \"rgba(22,24,35,0.34)\",\n" +
                "textAlign: \"left\",\n" +
                "lines: 1,\n" +
                "maxLines: 1,\n" +
                "text: \"${(source != null && source != '' ? source : app.app_name) != null ? (source != null  && source != '' ? source : app.app_name) : live_ad.live_author_nickname}\",\n" +
                "flexGrow: 0,\n" +
                "flexShrink: 0,\n" +
                "id: \"c85632\",\n" +
                "name: \"Text\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "width: \"match_parent\",\n" +
                "height: \"match_parent\",\n" +
                "maxLines: 1,\n" +
                "flexGrow: 2,\n" +
                "background: \"transparent\",\n" +
                "flexShrink: 2,\n" +
                "id: \"emptyPlaceHolder\",\n" +
                "name: \"Text\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "width: \"wrap_content\",\n" +
                "height: \"wrap_content\",\n" +
                "marginBottom: 10,\n" +
                "marginRight: 10,\n" +
                "paddingTop: 4,\n" +
                "paddingLeft: 4,\n" +
                "paddingBottom: 4,\n" +
                "paddingRight: 4,\n" +
                "borderColor: \"#1A73E8\",\n" +
                "borderWidth: 1,\n" +
                "borderRadius: 2,\n" +
                "background: \"transparent\",\n" +
                "textSize: 12,\n" +
                "textColor: \"#1A73E8\",\n" +
                "textAlign: \"center\",\n" +
                "lines: 1,\n" +
                "maxLines: 1,\n" +
                "text: \"${button_text}\",\n" +
                "flexGrow: 0,\n" +
                "flexShrink: 0,\n" +
                "id: \"03fdf0\",\n" +
                "name: \"Text\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "}\n" +
                "],\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "}\n" +
                "]\n" +
                "},\n" +
                "{\n" +
                "marginTop: 20,\n" +
                "marginRight: 20,\n" +
                "layoutGravity: \"top|right\",\n" +
                "width: 11,\n" +
                "height: 11,\n" +
                "src: \"https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_close_gray.png\",\n" +
                "scaleType: \"fitXY\",\n" +
                "id: \"1327ae\",\n" +
                "name: \"Image\",\n" +
                "onTap: {\n" +
                "type: \"dislike\"\n" +
                "}\n" +
                "}\n" +
                "],\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "}\n" +
                "}";
        // The outer FrameLayout holds the content column first and a full-area lottie_container
        // with a swipe animation second, so the overlay is the later child stacked above the
        // column. onDown on the container, or onTap on its inner column, animation or caption,
        // each fire clickEvent and on success dismiss the overlay. As a result, the first touch
        // both reports a click and removes the overlay. Inside the media frame, a gradient strip
        // 40 high carries the white title, with a round close image at the top right. The bottom
        // row shows icon, name and two tag slots on the left, and a bordered button whose text is
        // a fixed literal, not button_text.
        TEMPLATES[4] = "{\n" +
                "template_info: {\n" +
                "sdk_version: \"2.0.0\"\n" +
                "},\n" +
                "main_template: {\n" +
                "id: \"frame_layout\",\n" +
                "name: \"FrameLayout\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"wrap_content\",\n" +
                "flexDirection: \"column\",\n" +
                "background: \"#ffffff\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\",\n" +
                "success: {\n" +
                "type: \"onDismiss\",\n" +
                "nodeId: \"lottie_container\"\n" +
                "}\n" +
                "},\n" +
                "onShow: {\n" +
                "type: \"viewRegister\",\n" +
                "nodeId: \"frame_layout\",\n" +
                "params: {\n" +
                "viewRegister: \"true\"\n" +
                "}\n" +
                "},\n" +
                "onDismiss: {\n" +
                "type: \"viewUnRegister\",\n" +
                "nodeId: \"frame_layout\",\n" +
                "params: {\n" +
                "viewUnRegister: \"true\"\n" +
                "}\n" +
                "},\n" +
                "children: [\n" +
                "{\n" +
                "id: \"flex_layout\",\n" +
                "name: \"FlexLayout\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"wrap_content\",\n" +
                "marginLeft: \"10\",\n" +
                "marginTop: \"10\",\n" +
                "marginRight: \"10\",\n" +
                "flexDirection: \"column\",\n" +
                "background: \"#ffffff\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "},\n" +
                "children: [\n" +
                "{\n" +
                "id: \"frame_container\",\n" +
                "name: \"FrameLayout\",\n" +
                "width: \"match_parent\",\n" +
                "ratio: \"1.78\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "},\n" +
                "children: [\n" +
                "{\n" +
                "id: \"bg_image\",\n" +
                "name: \"Image\",\n" +
                "width: \"match_parent\",\n" +
                "ratio: \"1.78\",\n" +
                "scaleType: \"${image_mode == 16 ? 'fitCenter' : 'centerCrop'}\",\n" +
                "src: \"${image[0].url}\",\n" +
                "gravity: \"center\",\n" +
                "visibility: \"${(image_mode != 5 && image_mode != 15 && image_mode != 154 && image_mode != 50) ? 'visible':'gone'}\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"frame_layout\",\n" +
                "name: \"FrameLayout\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"wrap_content\",\n" +
                "visibility: \"${(image_mode == 5 || image_mode == 15 || image_mode == 154 || image_mode == 50) ? 'visible':'gone'}\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "},\n" +
                "children: [\n" +
                "{\n" +
                "id: \"VideoPlaceholder\",\n" +
                "name: \"VideoPlaceholder\",\n" +
                "marginTop: \"0\",\n" +
                "width: \"match_parent\",\n" +
                "ratio: \"1.78\",\n" +
                "onTap: {\n" +
                "type: \"pauseVideo\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"corver_container\",\n" +
                "name: \"FrameLayout\",\n" +
                "width: \"match_parent\",\n" +
                "ratio: \"1.78\",\n" +
                "marginTop: \"0\",\n" +
                "visibility: \"gone\",\n" +
                "background: \"#50000000\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "},\n" +
                "children: [\n" +
                "{\n" +
                "id: \"center_container\",\n" +
                "name: \"FlexLayout\",\n" +
                "width: \"wrap_content\",\n" +
                "height: \"wrap_content\",\n" +
                "flexDirection: \"column\",\n" +
                "layoutGravity: \"center\",\n" +
                "alignItems: \"center\",\n" +
                "children: [\n" +
                "{\n" +
                "id: \"logo_image\",\n" +
                "name: \"Image\",\n" +
                "width: \"48\",\n" +
                "height: \"48\",\n" +
                "marginTop: \"0\",\n" +
                "scaleType: \"fitXY\",\n" +
                "src: \"${icon.url}\",\n" +
                "borderRadius: \"24\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"logo_text\",\n" +
                "name: \"Text\",\n" +
                "width: \"wrap_content\",\n" +
                "height: \"wrap_content\",\n" +
                "text: \"${source == null || source=='' ? app.app_name : source}\",\n" +
                "paddingLeft: \"2\",\n" +
                "paddingRight: \"2\",\n" +
                "paddingTop: \"2\",\n" +
                "paddingBottom: \"2\",\n" +
                "marginTop: \"12\",\n" +
                "textColor: \"#ffffff\",\n" +
                "textAlign: \"center\",\n" +
                "textSize: \"10\",\n" +
                "borderRadius: \"2\",\n" +
                "maxLines: \"1\",\n" +
                "alignSelf: \"center\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"button\",\n" +
                "name: \"Text\",\n" +
                "width: \"wrap_content\",\n" +
                "height: \"wrap_content\",\n" +
                "text: \"${button_text}\",\n" +
                "paddingLeft: \"4\",\n" +
                "paddingRight: \"4\",\n" +
                "paddingTop: \"5\",\n" +
                "paddingBottom: \"5\",\n" +
                "marginTop: \"20\",\n" +
                "textColor: \"#ffffff\",\n" +
                "background: \"#1A73E8\",\n" +
                "textAlign: \"center\",\n" +
                "textSize: \"13\",\n" +
                "borderRadius: \"2\",\n" +
                "maxLines: \"1\",\n" +
                "alignSelf: \"center\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "}\n" +
                "]\n" +
                "}\n" +
                "]\n" +
                "}\n" +
                "]\n" +
                "},\n" +
                "{\n" +
                "id: \"app_desc_bg\",\n" +
                "name: \"Text\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"40\",\n" +
                "background: \"linear-gradient(180deg, rgba(22, 24, 35, 0.6) 0%, rgba(22, 24, 35, 0.0001) 100%)\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"app_desc\",\n" +
                "name: \"Text\",\n" +
                "width: \"wrap_content\",\n" +
                "height: \"wrap_content\",\n" +
                "text: \"${title}\",\n" +
                "marginTop: \"12\",\n" +
                "marginRight: \"37\",\n" +
                "marginLeft: \"12\",\n" +
                "textColor: \"#ffffff\",\n" +
                "textAlign: \"left\",\n" +
                "textStyle: \"bold\",\n" +
                "textSize: \"14\",\n" +
                "maxLines: \"1\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"ad_logo\",\n" +
                "name: \"Image\",\n" +
                "width: \"44\",\n" +
                "height: \"17\",\n" +
                "src: \"https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_logoAd.png\",\n" +
                "marginLeft: \"0\",\n" +
                "marginBottom: \"0\",\n" +
                "layoutGravity: \"left|bottom\",\n" +
                "onTap: {\n" +
                "type: \"openPolicy\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"close\",\n" +
                "name: \"Image\",\n" +
                "marginTop: \"8\",\n" +
                "marginRight: \"5\",\n" +
                "layoutGravity: \"top|right\",\n" +
                "width: \"25\",\n" +
                "height: \"25\",\n" +
                "borderRadius: \"14\",\n" +
                "borderColor: \"#ffffff\",\n" +
                "scaleType: \"fitCenter\",\n" +
                "src: \"https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/csj_clear_close.png\",\n" +
                "onTap: {\n" +
                "type: \"dislike\"\n" +
                "}\n" +
                "}\n" +
                "]\n" +
                "},\n" +
                "{\n" +
                "id: \"bottom_container\",\n" +
                "name: \"FlexLayout\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"34\",\n" +
                "flexDirection: \"row\",\n" +
                "marginTop: \"10\",\n" +
                "marginBottom: \"10\",\n" +
                "justifyContent: \"space_between\",\n" +
                "children: [\n" +
                "{\n" +
                "id: \"bottom_left_container\",\n" +
                "name: \"FlexLayout\",\n" +
                "width: \"wrap_content\",\n" +
                "height: \"34\",\n" +
                "flexDirection: \"row\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "},\n" +
                "alignItems: \"center\",\n" +
                "children: [\n" +
                "{\n" +
                "id: \"logo_image\",\n" +
                "name: \"Image\",\n" +
                "width: \"18\",\n" +
                "height: \"18\",\n" +
                "marginTop: \"0\",\n" +
                "scaleType: \"fitXY\",\n" +
                "src: \"${icon.url}\",\n" +
                "borderRadius: \"9\",\n" +
                "layoutGravity: \"center_horizontal\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"app_name\",\n" +
                "name: \"Text\",\n" +
                "width: \"wrap_content\",\n" +
                "height: \"wrap_content\",\n" +
                "text: \"${source == null || source == '' ? app.app_name : source}\",\n" +
                "marginTop: \"0\",\n" +
                "marginLeft: \"12\",\n" +
                "textColor: \"#34222435\",\n" +
                "textAlign: \"left\",\n" +
                "textStyle: \"bold\",\n" +
                "textSize: \"12\",\n" +
                "maxLines: \"1\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"tag_container\",\n" +
                "name: \"FlexLayout\",\n" +
                "width: \"wrap_content\",\n" +
                "height: \"wrap_content\",\n" +
                "marginLeft: \"8\",\n" +
                "flexDirection: \"row\",\n" +
                "children: [\n" +
                "{\n" +
                "id: \"tag_1\",\n" +
                "name: \"Text\",\n" +
                "width: \"wrap_content\",\n" +
                "marginLeft: \"5\",\n" +
                "padding: \"2\",\n" +
                "borderRadius: \"2\",\n" +
                "height: \"wrap_content\",\n" +
                "textAlign: \"center\",\n" +
                "textSize: \"12\",\n" +
                "background: \"#09222435\",\n" +
                "textColor: \"#60222435\",\n" +
                "maxLines: \"1\",\n" +
                "text: \"${tpl_info.dynamic_creative.creative_tags[0]!=null && tpl_info.dynamic_creative.creative_tags[0]!='' ?tpl_info.dynamic_creative.creative_tags[0] : ''}\",\n" +
                "visibility: \"${tpl_info.dynamic_creative.creative_tags[0]!=null && tpl_info.dynamic_creative.creative_tags[0]!=''  ? 'visible':'gone'}\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"tag_2\",\n" +
                "name: \"Text\",\n" +
                "width: \"wrap_content\",\n" +
                "marginLeft: \"5\",\n" +
                "padding: \"2\",\n" +
                "borderRadius: \"2\",\n" +
                "height: \"wrap_content\",\n" +
                "textAlign: \"center\",\n" +
                "textSize: \"12\",\n" +
                "background: \"#09222435\",\n" +
                "textColor: \"#60222435\",\n" +
                "maxLines: \"1\",\n" +
                "text: \"${tpl_info.dynamic_creative.creative_tags[1]!=null && tpl_info.dynamic_creative.creative_tags[1]!='' ?tpl_info.dynamic_creative.creative_tags[1] : ''}\",\n" +
                "visibility: \"${tpl_info.dynamic_creative.creative_tags[1]!=null && tpl_info.dynamic_creative.creative_tags[1]!=''  ? 'visible':'gone'}\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "}\n" +
                "]\n" +
                "}\n" +
                "]\n" +
                "},\n" +
                "{\n" +
                "id: \"download_button\",\n" +
                "name: \"Text\",\n" +
                "width: \"wrap_content\",\n" +
                "height: \"wrap_content\",\n" +
                "padding: \"4\",\n" +
                "marginRight: \"0\",\n" +
                "text: \"点击下载\",\n" +
                "textStyle: \"bold\",\n" +
                "textColor: \"#1A73E8\",\n" +
                "borderColor: \"#1A73E8\",\n" +
                "borderWidth: \"1\",\n" +
                "borderRadius: \"5\",\n" +
                "textAlign: \"center\",\n" +
                "textSize: \"12\",\n" +
                "maxLines: \"1\",\n" +
                "flexShrink: \"1\",\n" +
                "alignSelf: \"center\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "}\n" +
                "]\n" +
                "}\n" +
                "]\n" +
                "},\n" +
                "{\n" +
                "id: \"lottie_container\",\n" +
                "name: \"FrameLayout\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"match_parent\",\n" +
                "marginTop: \"0\",\n" +
                "background: \"#50000000\",\n" +
                "onDown: {\n" +
                "type: \"clickEvent\",\n" +
                "success: {\n" +
                "type: \"onDismiss\",\n" +
                "nodeId: \"lottie_container\"\n" +
                "}\n" +
                "},\n" +
                "children: [\n" +
                "{\n" +
                "id: \"lottie_center_container\",\n" +
                "name: \"FlexLayout\",\n" +
                "width: \"wrap_content\",\n" +
                "height: \"wrap_content\",\n" +
                "flexDirection: \"column\",\n" +
                "layoutGravity: \"center\",\n" +
                "alignItems: \"center\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\",\n" +
                "success: {\n" +
                "type: \"onDismiss\",\n" +
                "nodeId: \"lottie_container\"\n" +
                "}\n" +
                "},\n" +
                "children: [\n" +
                "{\n" +
                "id: \"swipe_right\",\n" +
                "name: \"Lottie\",\n" +
                "marginTop: \"12\",\n" +
                "width: \"150\",\n" +
                "height: \"150\",\n" +
                "scaleType: \"fitXY\",\n" +
                "shakeAmplitude: \"10\",\n" +
                "src: \"local://swipe_right\",\n" +
                "loop: \"true\",\n" +
                "autoReverse: \"false\",\n" +
                "progress: \"1.0\",\n" +
                "speed: \"1.0\",\n" +
                "cacheEnable: \"true\",\n" +
                "shouldRasterize: \"false\",\n" +
                "from: \"0.0\",\n" +
                "to: \"1.0\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\",\n" +
                "success: {\n" +
                "type: \"onDismiss\",\n" +
                "nodeId: \"lottie_container\"\n" +
                "}\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"shake_text\",\n" +
                "name: \"Text\",\n" +
                "width: \"wrap_content\",\n" +
                "height: \"wrap_content\",\n" +
                "text: \"跳转至详情页或第三方应用\",\n" +
                "paddingLeft: \"2\",\n" +
                "paddingRight: \"2\",\n" +
                "paddingTop: \"2\",\n" +
                "paddingBottom: \"2\",\n" +
                "marginTop: \"12\",\n" +
                "textColor: \"#ffffff\",\n" +
                "textAlign: \"center\",\n" +
                "textSize: \"16\",\n" +
                "textStyle: \"bold\",\n" +
                "maxLines: \"1\",\n" +
                "alignSelf: \"center\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\",\n" +
                "success: {\n" +
                "type: \"onDismiss\",\n" +
                "nodeId: \"lottie_container\"\n" +
                "}\n" +
                "}\n" +
                "}\n" +
                "]\n" +
                "}\n" +
                "]\n" +
                "}\n" +
                "]\n" +
                "}\n" +
                "}";
        // Full-height layout with media at ratio 0.56 and bottom-aligned overlays. These are a
        // gradient 125 high, a row of icon, name, two tags and title raised 68 above the bottom,
        // and a full-width button 16 above the bottom. The button text falls back to a fixed
        // literal when button_text is null or empty. The button repeats slot 1's rotation
        // sequence, but with loop infinite instead of 1. lottie_container dismisses itself on a
        // rightward onSlide past slideThreshold 20, or on a tap on it or any of its children. The
        // close image is the last root child, declared after the overlay.
        TEMPLATES[5] = "{\n" +
                "template_info: {\n" +
                "sdk_version: \"2.0.0\"\n" +
                "},\n" +
                "main_template: {\n" +
                "id: \"frame_layout\",\n" +
                "name: \"FrameLayout\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"match_parent\",\n" +
                "marginTop: \"0\",\n" +
                "background: \"#ffffff\",\n" +
                "onShow: {\n" +
                "type: \"viewRegister\",\n" +
                "nodeId: \"frame_layout\",\n" +
                "params: {\n" +
                "viewRegister: \"true\"\n" +
                "}\n" +
                "},\n" +
                "onDismiss: {\n" +
                "type: \"viewUnRegister\",\n" +
                "nodeId: \"frame_layout\",\n" +
                "params: {\n" +
                "viewUnRegister: \"true\"\n" +
                "}\n" +
                "},\n" +
                "onTap: {\n" +
                "type: \"clickEvent\",\n" +
                "success: {\n" +
                "type: \"onDismiss\",\n" +
                "nodeId: \"lottie_container\"\n" +
                "}\n" +
                "},\n" +
                "children: [\n" +
                "{\n" +
                "id: \"bg_image\",\n" +
                "name: \"Image\",\n" +
                "width: \"match_parent\",\n" +
                "ratio: \"0.56\",\n" +
                "scaleType: \"fitXY\",\n" +
                "src: \"${image[0].url}\",\n" +
                "gravity: \"center\",\n" +
                "visibility: \"${(image_mode != 5 && image_mode != 15 && image_mode != 154 && image_mode != 50) ? 'visible':'gone'}\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"VideoPlaceholder\",\n" +
                "name: \"VideoPlaceholder\",\n" +
                "layoutGravity: \"center\",\n" +
                "width: \"match_parent\",\n" +
                "ratio: \"0.56\",\n" +
                "visibility: \"${(image_mode == 5 || image_mode == 15 || image_mode == 154 || image_mode == 50) ? 'visible':'gone'}\",\n" +
                "onTap: {\n" +
                "type: \"pauseVideo\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"bottom_container\",\n" +
                "name: \"FrameLayout\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"125\",\n" +
                "layoutGravity: \"bottom\",\n" +
                "children: [\n" +
                "{\n" +
                "id: \"app_desc_bg\",\n" +
                "name: \"Text\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"125\",\n" +
                "layoutGravity: \"bottom\",\n" +
                "background: \"linear-gradient(180deg, rgba(0, 0, 0, 0.0001) 0%, rgba(0, 0, 0, 0.6) 100%)\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"bottom_flex_container\",\n" +
                "name: \"FlexLayout\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"wrap_content\",\n" +
                "flexDirection: \"row\",\n" +
                "marginLeft: \"16\",\n" +
                "marginRight: \"16\",\n" +
                "marginBottom: \"68\",\n" +
                "layoutGravity: \"bottom\",\n" +
                "alignItems: \"center\",\n" +
                "visibility: \"visible\",\n" +
                "children: [\n" +
                "{\n" +
                "id: \"banner_icon\",\n" +
                "name: \"Image\",\n" +
                "width: \"49\",\n" +
                "height: \"49\",\n" +
                "borderRadius: \"2\",\n" +
                "scaleType: \"fitXY\",\n" +
                "src: \"${icon.url}\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"text_container\",\n" +
                "name: \"FlexLayout\",\n" +
                "height: \"45\",\n" +
                "marginLeft: \"12\",\n" +
                "flexDirection: \"column\",\n" +
                "justifyContent: \"space_between\",\n" +
                "flexGrow: \"1\",\n" +
                "children: [\n" +
                "{\n" +
                "id: \"text_container\",\n" +
                "name: \"FlexLayout\",\n" +
                "width: \"wrap_content\",\n" +
                "height: \"wrap_content\",\n" +
                "flexDirection: \"row\",\n" +
                "children: [\n" +
                "{\n" +
                "id: \"app_name\",\n" +
                "name: \"Text\",\n" +
                "width: \"wrap_content\",\n" +
                "height: \"wrap_content\",\n" +
                "text: \"${source == null || source=='' ? app.app_name:source}\",\n" +
                "textSize: \"18\",\n" +
                "maxLines: \"1\",\n" +
                "textColor: \"#ffffff\",\n" +
                "textStyle: \"bold\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"tag_1\",\n" +
                "name: \"Text\",\n" +
                "width: \"wrap_content\",\n" +
                "marginLeft: \"5\",\n" +
                "padding: \"2\",\n" +
                "borderRadius: \"2\",\n" +
                "height: \"wrap_content\",\n" +
                "textAlign: \"center\",\n" +
                "textSize: \"12\",\n" +
                "background: \"#F0EDED\",\n" +
                "textColor: \"#60222435\",\n" +
                "maxLines: \"1\",\n" +
                "text: \"${tpl_info.dynamic_creative.creative_tags[0]!=null && tpl_info.dynamic_creative.creative_tags[0]!='' ?tpl_info.dynamic_creative.creative_tags[0] : ''}\",\n" +
                "visibility: \"${tpl_info.dynamic_creative.creative_tags[0]!=null && tpl_info.dynamic_creative.creative_tags[0]!=''  ? 'visible':'gone'}\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"tag_2\",\n" +
                "name: \"Text\",\n" +
                "width: \"wrap_content\",\n" +
                "marginLeft: \"5\",\n" +
                "padding: \"2\",\n" +
                "borderRadius: \"2\",\n" +
                "height: \"wrap_content\",\n" +
                "textAlign: \"center\",\n" +
                "textSize: \"12\",\n" +
                "background: \"#F0EDED\",\n" +
                "textColor: \"#60222435\",\n" +
                "maxLines: \"1\",\n" +
                "text: \"${tpl_info.dynamic_creative.creative_tags[1]!=null && tpl_info.dynamic_creative.creative_tags[1]!='' ?tpl_info.dynamic_creative.creative_tags[1] : ''}\",\n" +
                "visibility: \"${tpl_info.dynamic_creative.creative_tags[1]!=null && tpl_info.dynamic_creative.creative_tags[1]!=''  ? 'visible':'gone'}\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "}\n" +
                "]\n" +
                "},\n" +
                "{\n" +
                "id: \"app_desc\",\n" +
                "name: \"Text\",\n" +
                "width: \"wrap_content\",\n" +
                "height: \"wrap_content\",\n" +
                "text: \"${title}\",\n" +
                "textColor: \"#ffffff\",\n" +
                "textAlign: \"left\",\n" +
                "textStyle: \"bold\",\n" +
                "textSize: \"12\",\n" +
                "maxLines: \"1\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "}\n" +
                "]\n" +
                "}\n" +
                "]\n" +
                "},\n" +
                "{\n" +
                "id: \"button\",\n" +
                "name: \"Text\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"40\",\n" +
                "text: \"${button_text!=null && button_text!='' ? button_text:'点击下载'}\",\n" +
                "marginLeft: \"12\",\n" +
                "marginRight: \"12\",\n" +
                "marginBottom: \"16\",\n" +
                "layoutGravity: \"bottom\",\n" +
                "textColor: \"#ffffff\",\n" +
                "background: \"#1A73E8\",\n" +
                "textAlign: \"center\",\n" +
                "textSize: \"16\",\n" +
                "textStyle: \"bold\",\n" +
                "borderRadius: \"2\",\n" +
                "maxLines: \"1\",\n" +
                "animatorSet: {\n" +
                "ordering: \"sequentially\",\n" +
                "animators: [\n" +
                "{\n" +
                "duration: \"1000\",\n" +
                "type: \"rotation\",\n" +
                "values: [\n" +
                "0,\n" +
                "10,\n" +
                "-10,\n" +
                "10,\n" +
                "-10,\n" +
                "10,\n" +
                "-10,\n" +
                "0\n" +
                "],\n" +
                "startDelay: \"0\",\n" +
                "loop: \"infinite\",\n" +
                "interpolator: \"accelerate\"\n" +
                "},\n" +
                "{\n" +
                "duration: \"200\",\n" +
                "type: \"rotation\",\n" +
                "values: [\n" +
                "0\n" +
                "],\n" +
                "startDelay: \"1000\",\n" +
                "loop: \"infinite\",\n" +
                "interpolator: \"accelerate\"\n" +
                "}\n" +
                "]\n" +
                "},\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "}\n" +
                "]\n" +
                "},\n" +
                "{\n" +
                "id: \"ad_logo\",\n" +
                "name: \"Image\",\n" +
                "width: \"44\",\n" +
                "height: \"17\",\n" +
                "src: \"https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_logoAd.png\",\n" +
                "marginLeft: \"0\",\n" +
                "marginTop: \"0\",\n" +
                "layoutGravity: \"left|top\",\n" +
                "onTap: {\n" +
                "type: \"openPolicy\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"lottie_container\",\n" +
                "name: \"FrameLayout\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"match_parent\",\n" +
                "marginTop: \"0\",\n" +
                "background: \"#50000000\",\n" +
                "onSlide: {\n" +
                "type: \"clickEvent\",\n" +
                "slideDirection: \"right\",\n" +
                "slideThreshold: \"20\",\n" +
                "success: {\n" +
                "type: \"onDismiss\",\n" +
                "nodeId: \"lottie_container\"\n" +
                "}\n" +
                "},\n" +
                "onTap: {\n" +
                "type: \"clickEvent\",\n" +
                "success: {\n" +
                "type: \"onDismiss\",\n" +
                "nodeId: \"lottie_container\"\n" +
                "}\n" +
                "},\n" +
                "children: [\n" +
                "{\n" +
                "id: \"lottie_center_container\",\n" +
                "name: \"FlexLayout\",\n" +
                "width: \"wrap_content\",\n" +
                "height: \"wrap_content\",\n" +
                "flexDirection: \"column\",\n" +
                "layoutGravity: \"center\",\n" +
                "alignItems: \"center\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\",\n" +
                "success: {\n" +
                "type: \"onDismiss\",\n" +
                "nodeId: \"lottie_container\"\n" +
                "}\n" +
                "},\n" +
                "children: [\n" +
                "{\n" +
                "id: \"swipe_right\",\n" +
                "name: \"Lottie\",\n" +
                "marginTop: \"0\",\n" +
                "width: \"150\",\n" +
                "height: \"150\",\n" +
                "scaleType: \"fitXY\",\n" +
                "src: \"local://swipe_right\",\n" +
                "loop: \"true\",\n" +
                "autoReverse: \"false\",\n" +
                "progress: \"1.0\",\n" +
                "speed: \"1.0\",\n" +
                "cacheEnable: \"true\",\n" +
                "shouldRasterize: \"false\",\n" +
                "from: \"0.0\",\n" +
                "to: \"1.0\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\",\n" +
                "success: {\n" +
                "type: \"onDismiss\",\n" +
                "nodeId: \"lottie_container\"\n" +
                "}\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"shake_text\",\n" +
                "name: \"Text\",\n" +
                "width: \"wrap_content\",\n" +
                "height: \"wrap_content\",\n" +
                "text: \"跳转至详情页或第三方应用\",\n" +
                "paddingLeft: \"2\",\n" +
                "paddingRight: \"2\",\n" +
                "paddingTop: \"2\",\n" +
                "paddingBottom: \"2\",\n" +
                "marginTop: \"12\",\n" +
                "textColor: \"#ffffff\",\n" +
                "textAlign: \"center\",\n" +
                "textSize: \"16\",\n" +
                "textStyle: \"bold\",\n" +
                "maxLines: \"1\",\n" +
                "alignSelf: \"center\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\",\n" +
                "success: {\n" +
                "type: \"onDismiss\",\n" +
                "nodeId: \"lottie_container\"\n" +
                "}\n" +
                "}\n" +
                "}\n" +
                "]\n" +
                "}\n" +
                "]\n" +
                "},\n" +
                "{\n" +
                "id: \"close\",\n" +
                "name: \"Image\",\n" +
                "marginTop: \"10\",\n" +
                "marginRight: \"10\",\n" +
                "layoutGravity: \"right|top\",\n" +
                "width: \"25\",\n" +
                "height: \"25\",\n" +
                "scaleType: \"fitCenter\",\n" +
                "src: \"https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_splashZoomOutClose.png\",\n" +
                "onTap: {\n" +
                "type: \"dislike\"\n" +
                "}\n" +
                "}\n" +
                "]\n" +
                "}\n" +
                "}\n";

        // Card built on one full-size VideoPlaceholder, with video.cover_url as its cover and
        // video.video_url as its source; every other node is layered over it. The top-left row
        // shows the policy logo when adx_name is null or empty and the adx_name text otherwise, so
        // exactly one of them appears. mute_image picks its icon from setting.voice_control, and
        // its muteVideo handler carries both icon sources. legacy_container lists the developer
        // name, three link texts with their own tap types, and the version. It is gone when
        // interaction_type is not 4 or when a name or version check finds null or empty.
        // corver_container starts gone.
        cardTemplates[0] = "{\n" +
                "template_info: {\n" +
                "sdk_version: \"2.0.0\"\n" +
                "},\n" +
                "main_template: {\n" +
                "id: \"frame_layout\",\n" +
                "name: \"FrameLayout\",\n" +
                "width: \"match_parent\",\n" +
                "background: \"44ffa000\",\n" +
                "borderRadius: \"6\",\n" +
                "height: \"wrap_content\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "},\n" +
                "children: [\n" +
                "{\n" +
                "id: \"VideoPlaceholder\",\n" +
                "name: \"VideoPlaceholder\",\n" +
                "width: \"match_parent\",\n" +
                "ratio: \"0.56\",\n" +
                "layoutGravity: \"center\",\n" +
                "coverSrc: \"${video.cover_url}\",\n" +
                "src: \"${video.video_url}\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"logo_container\",\n" +
                "name: \"FlexLayout\",\n" +
                "width: \"80\",\n" +
                "height: \"wrap_content\",\n" +
                "flexDirection: \"row\",\n" +
                "layoutGravity: \"left|top\",\n" +
                "marginLeft: \"17\",\n" +
                "marginTop: \"12\",\n" +
                "children: [\n" +
                "{\n" +
                "id: \"ad_logo\",\n" +
                "name: \"Image\",\n" +
                "width: \"40\",\n" +
                "height: \"17\",\n" +
                "flexShrink: \"0\",\n" +
                "alignSelf: \"center\",\n" +
                "src: \"https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_logoAd.png\",\n" +
                "scaleType: \"fitXY\",\n" +
                "visibility: \"${adx_name==null||adx_name==''?'visible':'gone'}\",\n" +
                "onTap: {\n" +
                "type: \"openPolicy\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"adx_logo\",\n" +
                "name: \"Text\",\n" +
                "width: \"wrap_content\",\n" +
                "height: \"17\",\n" +
                "alignSelf: \"center\",\n" +
                "flexShrink: \"0\",\n" +
                "background: \"#1F161823\",\n" +
                "visibility: \"${adx_name==null||adx_name==''?'gone':'visible'}\",\n" +
                "textSize: \"8\",\n" +
                "text: \"${adx_name}\",\n" +
                "textColor: \"#BFFFFFFF\",\n" +
                "textAlign: \"center\",\n" +
                "borderRadius: \"3\",\n" +
                "padding: \"2\"\n" +
                "},\n" +
                "{\n" +
                "id: \"mute_image\",\n" +
                "name: \"Image\",\n" +
                "width: \"30\",\n" +
                "height: \"30\",\n" +
                "marginLeft: \"15\",\n" +
                "padding: \"7\",\n" +
                "flexShrink: \"0\",\n" +
                "scaleType: \"fitXY\",\n" +
                "background: \"#00222435\",\n" +
                "src: \"${setting.voice_control == true ? 'https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_voice_silent.png' : 'https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_voice.png'}\",\n" +
                "onTap: {\n" +
                "type: \"muteVideo\",\n" +
                "video_control: \"1\",\n" +
                "muteSrc: \"https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_voice_silent.png\",\n" +
                "unmuteSrc: \"https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_voice.png\"\n" +
                "}\n" +
                "}\n" +
                "]\n" +
                "},\n" +
                "{\n" +
                "id: \"dislike\",\n" +
                "name: \"Text\",\n" +
                "width: \"wrap_content\",\n" +
                "height: \"wrap_content\",\n" +
                "text: \"反馈\",\n" +
                "marginRight: \"16\",\n" +
                "marginTop: \"12\",\n" +
                "paddingLeft: \"8\",\n" +
                "paddingRight: \"8\",\n" +
                "paddingTop: \"5\",\n" +
                "paddingBottom: \"5\",\n" +
                "layoutGravity: \"right|top\",\n" +
                "textColor: \"#ffffff\",\n" +
                "background: \"#50000000\",\n" +
                "textAlign: \"center\",\n" +
                "textSize: \"14\",\n" +
                "borderRadius: \"14\",\n" +
                "maxLines: \"1\",\n" +
                "onTap: {\n" +
                "type: \"dislike\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"legacy_container\",\n" +
                "name: \"FlexLayout\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"wrap_content\",\n" +
                "marginLeft: \"16\",\n" +
                "flexDirection: \"column\",\n" +
                "visibility: \"${interaction_type!=4||tpl_info.dynamic_creative.developer_name==null||dynamic_creative.developer_name==''||tpl_info.dynamic_creative.app_version==null||tpl_info.dynamic_creative.app_version==''?'gone':'visible'}\",\n" +
                "marginTop: \"50\",\n" +
                "children: [\n" +
                "{\n" +
                "id: \"developer_name\",\n" +
                "name: \"Text\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"wrap_content\",\n" +
                "text: \"${tpl_info.dynamic_creative.developer_name}\",\n" +
                "textColor: \"#FFFFFF\",\n" +
                "textSize: \"10\",\n" +
                "shadowColor: \"#26000000\",\n" +
                "shadowRadius: \"2\",\n" +
                "shadowDx: \"0\",\n" +
                "shadowDy: \"2\",\n" +
                "maxLines: \"1\"\n" +
                "},\n" +
                "{\n" +
                "id: \"flex_legacy_container\",\n" +
                "name: \"FlexLayout\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"wrap_content\",\n" +
                "marginTop: \"7\",\n" +
                "flexDirection: \"row\",\n" +
                "children: [\n" +
                "{\n" +
                "id: \"function_desc\",\n" +
                "name: \"Text\",\n" +
                "width: \"wrap_content\",\n" +
                "height: \"wrap_content\",\n" +
                "text: \"功能\",\n" +
                "textColor: \"#FFFFFF\",\n" +
                "textSize: \"10\",\n" +
                "shadowColor: \"#26000000\",\n" +
                "shadowRadius: \"2\",\n" +
                "shadowDx: \"0\",\n" +
                "shadowDy: \"2\",\n" +
                "onTap: {\n" +
                "type: \"openAppFunctionDesc\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"split_line_01\",\n" +
                "name: \"Text\",\n" +
                "width: \"wrap_content\",\n" +
                "height: \"wrap_content\",\n" +
                "text: \" | \",\n" +
                "textColor: \"#FFFFFF\",\n" +
                "textSize: \"10\",\n" +
                "shadowColor: \"#26000000\",\n" +
                "shadowRadius: \"2\",\n" +
                "shadowDx: \"0\",\n" +
                "shadowDy: \"2\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"permission\",\n" +
                "name: \"Text\",\n" +
                "width: \"wrap_content\",\n" +
                "height: \"wrap_content\",\n" +
                "text: \"权限\",\n" +
                "textColor: \"#FFFFFF\",\n" +
                "textSize: \"10\",\n" +
                "shadowColor: \"#26000000\",\n" +
                "shadowRadius: \"2\",\n" +
                "shadowDx: \"0\",\n" +
                "shadowDy: \"2\",\n" +
                "onTap: {\n" +
                "type: \"openAppPermission\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"split_line_02\",\n" +
                "name: \"Text\",\n" +
                "width: \"wrap_content\",\n" +
                "height: \"wrap_content\",\n" +
                "text: \" | \",\n" +
                "textColor: \"#FFFFFF\",\n" +
                "textSize: \"10\",\n" +
                "shadowColor: \"#26000000\",\n" +
                "shadowRadius: \"2\",\n" +
                "shadowDx: \"0\",\n" +
                "shadowDy: \"2\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"privacy_policy\",\n" +
                "name: \"Text\",\n" +
                "width: \"wrap_content\",\n" +
                "height: \"wrap_content\",\n" +
                "text: \"隐私\",\n" +
                "textColor: \"#FFFFFF\",\n" +
                "textSize: \"10\",\n" +
                "onTap: {\n" +
                "type: \"openAppPolicy\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"privacy_policy\",\n" +
                "name: \"Text\",\n" +
                "width: \"wrap_content\",\n" +
                "height: \"wrap_content\",\n" +
                "marginLeft: \"8\",\n" +
                "text: \"${'版本号:' + tpl_info.dynamic_creative.app_version}\",\n" +
                "textColor: \"#FFFFFF\",\n" +
                "textSize: \"10\",\n" +
                "shadowColor: \"#26000000\",\n" +
                "shadowRadius: \"2\",\n" +
                "shadowDx: \"0\",\n" +
                "shadowDy: \"2\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "}\n" +
                "]\n" +
                "}\n" +
                "]\n" +
                "},\n" +
                "{\n" +
                "id: \"bottom_card_container\",\n" +
                "name: \"FlexLayout\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"wrap_content\",\n" +
                "layoutGravity: \"bottom\",\n" +
                "background: \"#57000000\",\n" +
                "borderRadius: \"5\",\n" +
                "marginLeft: \"16\",\n" +
                "marginRight: \"16\",\n" +
                "marginBottom: \"16\",\n" +
                "flexDirection: \"column\",\n" +
                "children: [\n" +
                "{\n" +
                "id: \"top_container\",\n" +
                "name: \"FlexLayout\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"70\",\n" +
                "marginTop: \"16\",\n" +
                "marginLeft: \"16\",\n" +
                "marginRight: \"16\",\n" +
                "flexDirection: \"row\",\n" +
                "children: [\n" +
                "{\n" +
                "id: \"card_icon\",\n" +
                "name: \"Image\",\n" +
                "width: \"70\",\n" +
                "height: \"70\",\n" +
                "flexShrink: \"0\",\n" +
                "borderRadius: \"10\",\n" +
                "src: \"${icon.url}\",\n" +
                "scaleType: \"fitXY\"\n" +
                "},\n" +
                "{\n" +
                "id: \"bottom_text_container\",\n" +
                "name: \"FlexLayout\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"70\",\n" +
                "flexDirection: \"column\",\n" +
                "marginLeft: \"5\",\n" +
                "justifyContent: \"space_between\",\n" +
                "children: [\n" +
                "{\n" +
                "id: \"text_top_container\",\n" +
                "name: \"FlexLayout\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"wrap_content\",\n" +
                "flexDirection: \"row\",\n" +
                "children: [\n" +
                "{\n" +
                "id: \"card_title_text\",\n" +
                "name: \"Text\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"wrap_content\",\n" +
                "text: \"${source==null||source==''?app.app_name:source}\",\n" +
                "textColor: \"#FFFFFF\",\n" +
                "textStyle: \"bold\",\n" +
                "textSize: \"18\",\n" +
                "ellipsize: \"end\",\n" +
                "maxLines: \"1\"\n" +
                "}\n" +
                "]\n" +
                "},\n" +
                "{\n" +
                "id: \"card_content_text\",\n" +
                "name: \"Text\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"wrap_content\",\n" +
                "text: \"${title}\",\n" +
                "textColor: \"#FFFFFF\",\n" +
                "textSize: \"14\",\n" +
                "maxLine: \"2\",\n" +
                "ellipsize: \"end\"\n" +
                "}\n" +
                "]\n" +
                "}\n" +
                "]\n" +
                "},\n" +
                "{\n" +
                "id: \"card_download_btn\",\n" +
                "name: \"Text\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"36\",\n" +
                "background: \"#FA6725\",\n" +
                "marginTop: \"8\",\n" +
                "marginBottom: \"16\",\n" +
                "marginLeft: \"16\",\n" +
                "marginRight: \"16\",\n" +
                "text: \"${button_text==null||button_text==''?'查看详情':button_text}\",\n" +
                "textAlign: \"center\",\n" +
                "textColor: \"#ffffff\",\n" +
                "borderRadius: \"18\",\n" +
                "textSize: \"16\"\n" +
                "}\n" +
                "]\n" +
                "},\n" +
                "{\n" +
                "id: \"corver_container\",\n" +
                "name: \"FrameLayout\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"match_parent\",\n" +
                "background: \"#CC000000\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "},\n" +
                "visibility: \"gone\",\n" +
                "children: [\n" +
                "{\n" +
                "id: \"center_container\",\n" +
                "name: \"FlexLayout\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"wrap_content\",\n" +
                "flexDirection: \"column\",\n" +
                "layoutGravity: \"center\",\n" +
                "marginLeft: \"55\",\n" +
                "marginRight: \"55\",\n" +
                "alignItems: \"center\",\n" +
                "children: [\n" +
                "{\n" +
                "id: \"logo_image\",\n" +
                "name: \"Image\",\n" +
                "width: \"70\",\n" +
                "height: \"70\",\n" +
                "marginTop: \"0\",\n" +
                "scaleType: \"fitXY\",\n" +
                "src: \"${icon.url}\",\n" +
                "borderRadius: \"10\"\n" +
                "},\n" +
                "{\n" +
                "id: \"logo_text\",\n" +
                "name: \"Text\",\n" +
                "width: \"wrap_content\",\n" +
                "height: \"wrap_content\",\n" +
                "text: \"${source==null||source==''?app.app_name:source}\",\n" +
                "paddingLeft: \"2\",\n" +
                "paddingRight: \"2\",\n" +
                "paddingTop: \"2\",\n" +
                "paddingBottom: \"2\",\n" +
                "marginTop: \"12\",\n" +
                "textColor: \"#ffffff\",\n" +
                "textAlign: \"center\",\n" +
                "textStyle: \"bold\",\n" +
                "textSize: \"20\",\n" +
                "borderRadius: \"2\",\n" +
                "maxLines: \"1\",\n" +
                "alignSelf: \"center\"\n" +
                "},\n" +
                "{\n" +
                "id: \"cover_content_text\",\n" +
                "name: \"Text\",\n" +
                "width: \"wrap_content\",\n" +
                "height: \"wrap_content\",\n" +
                "text: \"${title}\",\n" +
                "paddingLeft: \"2\",\n" +
                "paddingRight: \"2\",\n" +
                "paddingTop: \"2\",\n" +
                "paddingBottom: \"2\",\n" +
                "marginTop: \"12\",\n" +
                "textColor: \"#ffffff\",\n" +
                "textAlign: \"center\",\n" +
                "textSize: \"16\",\n" +
                "borderRadius: \"2\",\n" +
                "ellipsize: \"end\",\n" +
                "maxLines: \"2\",\n" +
                "alignSelf: \"center\"\n" +
                "},\n" +
                "{\n" +
                "id: \"button\",\n" +
                "name: \"Text\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"36\",\n" +
                "text: \"${button_text==null||button_text==''?'查看详情':button_text}\",\n" +
                "paddingLeft: \"4\",\n" +
                "paddingRight: \"4\",\n" +
                "paddingTop: \"5\",\n" +
                "paddingBottom: \"5\",\n" +
                "marginTop: \"20\",\n" +
                "textColor: \"#ffffff\",\n" +
                "background: \"#FA6725\",\n" +
                "textAlign: \"center\",\n" +
                "textSize: \"15\",\n" +
                "borderRadius: \"18\",\n" +
                "maxLines: \"1\",\n" +
                "alignSelf: \"center\"\n" +
                "}\n" +
                "]\n" +
                "}\n" +
                "]\n" +
                "}\n" +
                "]\n" +
                "}\n" +
                "}";
        // White column whose media frame ratio comes from image_mode: 5 gives 1.77, 16 or 15 give
        // 1, and anything else gives 1.77. The video shows only for 15 or 5, and the image only
        // for other values. So for 15, the frame and video are both ratio 1 and the mute button
        // shows. For 16, the frame and image are ratio 1 and the mute button is gone. For 5, the
        // frame and video are 1.77. Below the media come a title of up to two lines, a divider 1
        // high, an icon with name and description, and a button 44 high whose text defaults to a
        // fixed literal when button_text is null or empty.
        cardTemplates[1] = "{\n" +
                "template_info: {\n" +
                "sdk_version: \"2.0.0\"\n" +
                "},\n" +
                "main_template: {\n" +
                "id: \"flex_layout\",\n" +
                "name: \"FlexLayout\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"wrap_content\",\n" +
                "borderRadius: \"6\",\n" +
                "background: \"#ffffff\",\n" +
                "flexDirection: \"column\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "},\n" +
                "children: [\n" +
                "{\n" +
                "id: \"frame_layout\",\n" +
                "name: \"FrameLayout\",\n" +
                "width: \"match_parent\",\n" +
                "ratio: \"${image_mode==5?'1.77':((image_mode==16 || image_mode==15)?'1':'1.77')}\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "},\n" +
                "children: [\n" +
                "{\n" +
                "id: \"VideoPlaceholder\",\n" +
                "name: \"VideoPlaceholder\",\n" +
                "width: \"match_parent\",\n" +
                "ratio: \"${image_mode==5?'1.77':'1'}\",\n" +
                "layoutGravity: \"center\",\n" +
                "visibility: \"${image_mode==15||image_mode==5? 'visible':'gone'}\",\n" +
                "coverSrc: \"${video.cover_url}\",\n" +
                "src: \"${video.video_url}\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"image\",\n" +
                "name: \"Image\",\n" +
                "width: \"match_parent\",\n" +
                "ratio: \"${image_mode==16?'1':'1.77'}\",\n" +
                "layoutGravity: \"center\",\n" +
                "visibility: \"${image_mode!=15&&image_mode!=5? 'visible':'gone'}\",\n" +
                "src: \"${image[0].url}\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"logo_container\",\n" +
                "name: \"FlexLayout\",\n" +
                "width: \"85\",\n" +
                "height: \"wrap_content\",\n" +
                "flexDirection: \"row\",\n" +
                "layoutGravity: \"left|top\",\n" +
                "marginLeft: \"17\",\n" +
                "marginTop: \"12\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "},\n" +
                "children: [\n" +
                "{\n" +
                "id: \"ad_logo\",\n" +
                "name: \"Image\",\n" +
                "width: \"40\",\n" +
                "height: \"17\",\n" +
                "alignSelf: \"center\",\n" +
                "flexShrink: \"0\",\n" +
                "src: \"https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_logoAd.png\",\n" +
                "scaleType: \"fitXY\",\n" +
                "visibility: \"${adx_name==null||adx_name==''?'visible':'gone'}\",\n" +
                "onTap: {\n" +
                "type: \"openPolicy\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"adx_logo\",\n" +
                "name: \"Text\",\n" +
                "width: \"wrap_content\",\n" +
                "height: \"17\",\n" +
                "alignSelf: \"center\",\n" +
                "flexShrink: \"0\",\n" +
                "background: \"#1F161823\",\n" +
                "visibility: \"${adx_name==null||adx_name==''?'gone':'visible'}\",\n" +
                "textSize: \"8\",\n" +
                "text: \"${adx_name}\",\n" +
                "textColor: \"#BFFFFFFF\",\n" +
                "textAlign: \"center\",\n" +
                "borderRadius: \"3\",\n" +
                "padding: \"2\"\n" +
                "},\n" +
                "{\n" +
                "id: \"mute_image\",\n" +
                "name: \"Image\",\n" +
                "width: \"30\",\n" +
                "height: \"30\",\n" +
                "marginLeft: \"15\",\n" +
                "padding: \"7\",\n" +
                "flexShrink: \"0\",\n" +
                "scaleType: \"fitXY\",\n" +
                "background: \"#00222435\",\n" +
                "visibility: \"${image_mode!=15&&image_mode!=5? 'gone':'visible'}\",\n" +
                "src: \"${setting.voice_control == true ? 'https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_voice_silent.png' : 'https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_voice.png'}\",\n" +
                "onTap: {\n" +
                "type: \"muteVideo\",\n" +
                "video_control: \"1\",\n" +
                "muteSrc: \"https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_voice_silent.png\",\n" +
                "unmuteSrc: \"https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_voice.png\"\n" +
                "}\n" +
                "}\n" +
                "]\n" +
                "},\n" +
                "{\n" +
                "id: \"dislike\",\n" +
                "name: \"Text\",\n" +
                "width: \"wrap_content\",\n" +
                "height: \"wrap_content\",\n" +
                "text: \"反馈\",\n" +
                "marginRight: \"16\",\n" +
                "marginTop: \"12\",\n" +
                "paddingLeft: \"8\",\n" +
                "paddingRight: \"8\",\n" +
                "paddingTop: \"5\",\n" +
                "paddingBottom: \"5\",\n" +
                "layoutGravity: \"right|top\",\n" +
                "textColor: \"#ffffff\",\n" +
                "background: \"#1F000000\",\n" +
                "textAlign: \"center\",\n" +
                "textSize: \"14\",\n" +
                "borderRadius: \"14\",\n" +
                "maxLines: \"1\",\n" +
                "onTap: {\n" +
                "type: \"dislike\"\n" +
                "}\n" +
                "}\n" +
                "]\n" +
                "},\n" +
                "{\n" +
                "id: \"ad_title_text\",\n" +
                "name: \"Text\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"wrap_content\",\n" +
                "marginTop: \"16\",\n" +
                "marginLeft: \"16\",\n" +
                "marginRight: \"16\",\n" +
                "text: \"${title}\",\n" +
                "textColor: \"#303030\",\n" +
                "textSize: \"18\",\n" +
                "textStyle: \"bold\",\n" +
                "maxLines: \"2\",\n" +
                "ellipsize: \"end\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"line_layout\",\n" +
                "name: \"Image\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"1\",\n" +
                "background: \"#16303030\",\n" +
                "marginLeft: \"16\",\n" +
                "marginRight: \"16\",\n" +
                "marginTop: \"16\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"top_container\",\n" +
                "name: \"FlexLayout\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"wrap_content\",\n" +
                "marginTop: \"16\",\n" +
                "marginLeft: \"16\",\n" +
                "marginRight: \"16\",\n" +
                "flexDirection: \"row\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "},\n" +
                "children: [\n" +
                "{\n" +
                "id: \"card_icon\",\n" +
                "name: \"Image\",\n" +
                "width: \"32\",\n" +
                "height: \"32\",\n" +
                "flexShrink: \"0\",\n" +
                "borderRadius: \"6\",\n" +
                "alignSelf: \"center\",\n" +
                "src: \"${icon.url}\",\n" +
                "scaleType: \"fitXY\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"bottom_text_container\",\n" +
                "name: \"FlexLayout\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"wrap_content\",\n" +
                "flexDirection: \"column\",\n" +
                "marginLeft: \"10\",\n" +
                "justifyContent: \"space_between\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "},\n" +
                "children: [\n" +
                "{\n" +
                "id: \"card_title_text\",\n" +
                "name: \"Text\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"wrap_content\",\n" +
                "text: \"${source==null||source==''?app.app_name:source}\",\n" +
                "textColor: \"#303030\",\n" +
                "textStyle: \"bold\",\n" +
                "textSize: \"16\",\n" +
                "ellipsize: \"end\",\n" +
                "maxLines: \"1\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"card_content_text\",\n" +
                "name: \"Text\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"wrap_content\",\n" +
                "text: \"${description}\",\n" +
                "textColor: \"#66303030\",\n" +
                "textSize: \"14\",\n" +
                "maxLine: \"2\",\n" +
                "ellipsize: \"end\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "}\n" +
                "]\n" +
                "}\n" +
                "]\n" +
                "},\n" +
                "{\n" +
                "id: \"download_btn\",\n" +
                "name: \"Text\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"44\",\n" +
                "background: \"#FA6725\",\n" +
                "marginTop: \"8\",\n" +
                "marginBottom: \"20\",\n" +
                "marginLeft: \"16\",\n" +
                "marginRight: \"16\",\n" +
                "text: \"${button_text==null||button_text==''?'查看详情':button_text}\",\n" +
                "textAlign: \"center\",\n" +
                "textColor: \"#ffffff\",\n" +
                "borderRadius: \"22\",\n" +
                "textSize: \"16\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "}\n" +
                "]\n" +
                "}\n" +
                "}";
        // Row with media on the left and three text lines on the right, written with quoted keys.
        // The root background is white at alpha 0, so whatever lies behind shows through. The
        // image is available unless image_mode is 5, 15, 154 or 50, and is scaled fitCenter for
        // 131, 2 or 4 and centerCrop otherwise. The video is available for those four values and
        // 166, and uses the image URL as its cover. The right column stacks the source (falling
        // back to app.app_name), the title on one line cut off at the end, and a row with the
        // button text and the close image.
        rowTemplates[0] = "{\n" +
                "  \"template_info\": {\n" +
                "    \"sdk_version\": \"2.0.0\"\n" +
                "  },\n" +
                "  \"main_template\": {\n" +
                "    \"flexDirection\": \"row\",\n" +
                "    \"width\": \"match_parent\",\n" +
                "    \"height\": \"wrap_content\",\n" +
                "    \"flexWrap\": \"nowrap\",\n" +
                "    \"justifyContent\": \"space_around\",\n" +
                "    \"alignItems\": \"flex_start\",\n" +
                "    \"paddingTop\": 16,\n" +
                "    \"paddingLeft\": 16,\n" +
                "    \"paddingBottom\": 16,\n" +
                "    \"paddingRight\": 16,\n" +
                "    \"borderWidth\": 0,\n" +
                "    \"background\": \"rgba(255, 255, 255, 0)\",\n" +
                "    \"id\": \"root\",\n" +
                "    \"name\": \"FlexLayout\",\n" +
                "    \"children\": [\n" +
                "      {\n" +
                "        \"width\": 138,\n" +
                "        \"ratio\": 1.52,\n" +
                "        \"borderColor\": \"#000000\",\n" +
                "        \"borderWidth\": 0,\n" +
                "        \"background\": \"transparent\",\n" +
                "        \"scaleType\": \"centerInside\",\n" +
                "        \"id\": \"0a961a\",\n" +
                "        \"name\": \"FrameLayout\",\n" +
                "        \"children\": [\n" +
                "          {\n" +
                "            \"width\": \"match_parent\",\n" +
                "            \"height\": \"match_parent\",\n" +
                "            \"src\": \"${image[0].url}\",\n" +
                "            \"availability\": \"${(image_mode != 5 && image_mode != 15 && image_mode != 154 && image_mode != 50) ? 'available' : 'unavailable'}\",\n" +
                "            \"scaleType\": \"${image_mode == 131 || image_mode == 2 || image_mode == 4 ? 'fitCenter' : 'centerCrop'}\",\n" +
                "            \"isBgGaussianBlur\": true,\n" +
                "            \"id\": \"videoImageBudgetImage_0a961a\",\n" +
                "            \"name\": \"Image\"\n" +
                "          },\n" +
                "          {\n" +
                "            \"width\": \"match_parent\",\n" +
                "            \"height\": \"match_parent\",\n" +
                "            \"availability\": \"${(image_mode == 5 || image_mode == 15 || image_mode == 154 || image_mode == 50 || image_mode == 166) ? 'available' : 'unavailable'}\",\n" +
                "            \"src\": \"${video.video_url}\",\n" +
                "            \"coverSrc\": \"${image[0].url}\",\n" +
                "            \"id\": \"VideoPlaceholder\",\n" +
                "            \"name\": \"VideoPlaceholder\",\n" +
                "            \"onTap\": {\n" +
                "              \"type\": \"pauseVideo\",\n" +
                "              \"success\": {\n" +
                "                \"type\": \"onShow\",\n" +
                "                \"nodeId\": \"convertViewShowPlayButtonFrame_0a961a\"\n" +
                "              }\n" +
                "            }\n" +
                "          },\n" +
                "          {\n" +
                "            \"layoutGravity\": \"bottom|right\",\n" +
                "            \"width\": 44,\n" +
                "            \"height\": 15,\n" +
                "            \"scaleType\": \"fitCenter\",\n" +
                "            \"flexShrink\": 1,\n" +
                "            \"src\": \"https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_logoAd.png\",\n" +
                "            \"id\": \"5d6729\",\n" +
                "            \"name\": \"Image\",\n" +
                "            \"onTap\": {\n" +
                "              \"type\": \"openPolicy\"\n" +
                "            }\n" +
                "          },\n" +
                "          {\n" +
                "            \"background\": \"#60000000\",\n" +
                "            \"visibility\": \"gone\",\n" +
                "            \"width\": \"match_parent\",\n" +
                "            \"height\": \"match_parent\",\n" +
                "            \"id\": \"convertViewShowPlayButtonFrame_0a961a\",\n" +
                "            \"name\": \"FrameLayout\",\n" +
                "            \"children\": [\n" +
                "              {\n" +
                "                \"width\": 50,\n" +
                "                \"height\": 50,\n" +
                "                \"src\": \"https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_play.png\",\n" +
                "                \"scaleType\": \"fitCenter\",\n" +
                "                \"layoutGravity\": \"center\",\n" +
                "                \"id\": \"convertViewShowPlayButton_0a961a\",\n" +
                "                \"name\": \"Image\"\n" +
                "              }\n" +
                "            ],\n" +
                "            \"onTap\": {\n" +
                "              \"type\": \"playVideo\",\n" +
                "              \"success\": {\n" +
                "                \"type\": \"onDismiss\",\n" +
                "                \"nodeId\": \"convertViewShowPlayButtonFrame_0a961a\"\n" +
                "              }\n" +
                "            }\n" +
                "          }\n" +
                "        ],\n" +
                "        \"onTap\": {\n" +
                "          \"type\": \"clickEvent\"\n" +
                "        }\n" +
                "      },\n" +
                "      {\n" +
                "        \"flexDirection\": \"column\",\n" +
                "        \"width\": \"match_parent\",\n" +
                "        \"height\": \"wrap_content\",\n" +
                "        \"flexWrap\": \"nowrap\",\n" +
                "        \"justifyContent\": \"flex_start\",\n" +
                "        \"alignItems\": \"space_between\",\n" +
                "        \"borderColor\": \"#000000\",\n" +
                "        \"borderWidth\": 0,\n" +
                "        \"background\": \"transparent\",\n" +
                "        \"flexGrow\": 2,\n" +
                "        \"flexShrink\": 2,\n" +
                "        \"id\": \"4a0d34\",\n" +
                "        \"name\": \"FlexLayout\",\n" +
                "        \"children\": [\n" +
                "          {\n" +
                "            \"width\": \"wrap_content\",\n" +
                "            \"height\": \"wrap_content\",\n" +
                "            \"marginTop\": 2,\n" +
                "            \"marginLeft\": 12,\n" +
                "            \"marginBottom\": 4,\n" +
                "            \"paddingTop\": 2,\n" +
                "            \"paddingBottom\": 2,\n" +
                "            \"paddingRight\": 2,\n" +
                "            \"borderColor\": \"#000000\",\n" +
                "            \"borderWidth\": 0,\n" +
                "            \"background\": \"transparent\",\n" +
                "            \"textSize\": 15,\n" +
                "            \"textColor\": \"rgba(0, 0, 0, 1)\",\n" +
                "            \"textAlign\": \"left\",\n" +
                "            \"lines\": 1,\n" +
                "            \"maxLines\": 1,\n" +
                "            \"text\": \"${source != null && source != '' ? source : app.app_name}\",\n" +
                "            \"id\": \"39ac2b\",\n" +
                "            \"name\": \"Text\",\n" +
                "            \"onTap\": {\n" +
                "              \"type\": \"clickEvent\"\n" +
                "            }\n" +
                "          },\n" +
                "          {\n" +
                "            \"width\": \"200\",\n" +
                "            \"height\": \"wrap_content\",\n" +
                "            \"marginLeft\": 12,\n" +
                "            \"marginBottom\": 19,\n" +
                "            \"borderColor\": \"#000000\",\n" +
                "            \"borderWidth\": 0,\n" +
                "            \"background\": \"transparent\",\n" +
                "            \"textSize\": 12,\n" +
                "            \"textColor\": \"rgba(22, 24, 35, 0.34)\",\n" +
                "            \"textAlign\": \"left\",\n" +
                "            \"lines\": 1,\n" +
                "            \"maxLines\": 1,\n" +
                "            \"ellipsize\": \"end\",\n" +
                "            \"text\": \"${title}\",\n" +
                "            \"textStyle\": \"bold\",\n" +
                "            \"id\": \"727088\",\n" +
                "            \"name\": \"Text\",\n" +
                "            \"onTap\": {\n" +
                "              \"type\": \"clickEvent\"\n" +
                "            }\n" +
                "          },\n" +
                "          {\n" +
                "            \"flexDirection\": \"row\",\n" +
                "            \"flexWrap\": \"nowrap\",\n" +
                "            \"alignItems\": \"flex_start\",\n" +
                "            \"justifyContent\": \"space_between\",\n" +
                "            \"width\": \"match_parent\",\n" +
                "            \"height\": \"wrap_content\",\n" +
                "            \"id\": \"virtualRowFlexLayout_4a0d34\",\n" +
                "            \"name\": \"FlexLayout\",\n" +
                "            \"children\": [\n" +
                "              {\n" +
                "                \"width\": \"wrap_content\",\n" +
                "                \"height\": \"wrap_content\",\n" +
                "                \"marginLeft\": 12,\n" +
                "                \"paddingTop\": 4,\n" +
                "                \"paddingLeft\": 4,\n" +
                "                \"paddingBottom\": 4,\n" +
                "                \"paddingRight\": 4,\n" +
                "                \"borderColor\": \"#1A73E8\",\n" +
                "                \"borderWidth\": 1,\n" +
                "                \"borderRadius\": 2,\n" +
                "                \"background\": \"transparent\",\n" +
                "                \"textSize\": 12,\n" +
                "                \"textColor\": \"#1A73E8\",\n" +
                "                \"textAlign\": \"center\",\n" +
                "                \"lines\": 1,\n" +
                "                \"maxLines\": 1,\n" +
                "                \"text\": \"${button_text}\",\n" +
                "                \"flexGrow\": 0,\n" +
                "                \"flexShrink\": 2,\n" +
                "                \"id\": \"771901\",\n" +
                "                \"name\": \"Text\",\n" +
                "                \"onTap\": {\n" +
                "                  \"type\": \"clickEvent\"\n" +
                "                }\n" +
                "              },\n" +
                "              {\n" +
                "                \"width\": 11,\n" +
                "                \"height\": 11,\n" +
                "                \"marginRight\": 25,\n" +
                "                \"src\": \"https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_close_gray.png\",\n" +
                "                \"scaleType\": \"fitCenter\",\n" +
                "                \"id\": \"c2d888\",\n" +
                "                \"alignSelf\": \"center\",\n" +
                "                \"name\": \"Image\",\n" +
                "                \"onTap\": {\n" +
                "                  \"type\": \"dislike\"\n" +
                "                }\n" +
                "              }\n" +
                "            ]\n" +
                "          }\n" +
                "        ],\n" +
                "        \"onTap\": {\n" +
                "          \"type\": \"clickEvent\"\n" +
                "        }\n" +
                "      }\n" +
                "    ],\n" +
                "    \"onTap\": {\n" +
                "      \"type\": \"clickEvent\"\n" +
                "    }\n" +
                "  }\n" +
                "}";
        // Returned for interaction type 4. Uses the same media frame as slot 0, but with its own
        // suffix 6cf38b, so its pause and play handlers point at its own play-button frame rather
        // than slot 0's. The text column holds a bold single-line title with a bottom margin of
        // 53, then a row of source text (falling back to app.app_name) and the close image; there
        // is no action button. The root background is opaque white.
        rowTemplates[1] = "{\n" +
                "  \"template_info\": {\n" +
                "    \"sdk_version\": \"2.0.0\"\n" +
                "  },\n" +
                "  \"main_template\": {\n" +
                "    \"flexDirection\": \"row\",\n" +
                "    \"width\": \"match_parent\",\n" +
                "    \"height\": \"wrap_content\",\n" +
                "    \"flexWrap\": \"nowrap\",\n" +
                "    \"justifyContent\": \"space_around\",\n" +
                "    \"alignItems\": \"flex_start\",\n" +
                "    \"paddingTop\": 16,\n" +
                "    \"paddingLeft\": 16,\n" +
                "    \"paddingBottom\": 16,\n" +
                "    \"paddingRight\": 16,\n" +
                "    \"borderWidth\": 0,\n" +
                "    \"background\": \"#ffffff\",\n" +
                "    \"id\": \"root\",\n" +
                "    \"name\": \"FlexLayout\",\n" +
                "    \"children\": [\n" +
                "      {\n" +
                "        \"width\": 138,\n" +
                "        \"ratio\": 1.52,\n" +
                "        \"borderColor\": \"#000000\",\n" +
                "        \"borderWidth\": 0,\n" +
                "        \"background\": \"transparent\",\n" +
                "        \"scaleType\": \"centerInside\",\n" +
                "        \"id\": \"6cf38b\",\n" +
                "        \"name\": \"FrameLayout\",\n" +
                "        \"children\": [\n" +
                "          {\n" +
                "            \"width\": \"match_parent\",\n" +
                "            \"height\": \"match_parent\",\n" +
                "            \"src\": \"${image[0].url}\",\n" +
                "            \"availability\": \"${(image_mode != 5 && image_mode != 15 && image_mode != 154 && image_mode != 50) ? 'available' : 'unavailable'}\",\n" +
                "            \"scaleType\": \"${image_mode == 131 || image_mode == 2 || image_mode == 4 ? 'fitCenter' : 'centerCrop'}\",\n" +
                "            \"isBgGaussianBlur\": true,\n" +
                "            \"id\": \"videoImageBudgetImage_6cf38b\",\n" +
                "            \"name\": \"Image\"\n" +
                "          },\n" +
                "          {\n" +
                "            \"width\": \"match_parent\",\n" +
                "            \"height\": \"match_parent\",\n" +
                "            \"availability\": \"${(image_mode == 5 || image_mode == 15 || image_mode == 154 || image_mode == 50 || image_mode == 166) ? 'available' : 'unavailable'}\",\n" +
                "            \"src\": \"${video.video_url}\",\n" +
                "            \"coverSrc\": \"${image[0].url}\",\n" +
                "            \"id\": \"VideoPlaceholder\",\n" +
                "            \"name\": \"VideoPlaceholder\",\n" +
                "            \"onTap\": {\n" +
                "              \"type\": \"pauseVideo\",\n" +
                "              \"success\": {\n" +
                "                \"type\": \"onShow\",\n" +
                "                \"nodeId\": \"convertViewShowPlayButtonFrame_6cf38b\"\n" +
                "              }\n" +
                "            }\n" +
                "          },\n" +
                "          {\n" +
                "            \"layoutGravity\": \"bottom|right\",\n" +
                "            \"width\": 44,\n" +
                "            \"height\": 15,\n" +
                "            \"scaleType\": \"fitCenter\",\n" +
                "            \"flexShrink\": 1,\n" +
                "            \"src\": \"https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_logoAd.png\",\n" +
                "            \"id\": \"5b5076\",\n" +
                "            \"name\": \"Image\",\n" +
                "            \"onTap\": {\n" +
                "              \"type\": \"openPolicy\"\n" +
                "            }\n" +
                "          },\n" +
                "          {\n" +
                "            \"background\": \"#60000000\",\n" +
                "            \"visibility\": \"gone\",\n" +
                "            \"width\": \"match_parent\",\n" +
                "            \"height\": \"match_parent\",\n" +
                "            \"id\": \"convertViewShowPlayButtonFrame_6cf38b\",\n" +
                "            \"name\": \"FrameLayout\",\n" +
                "            \"children\": [\n" +
                "              {\n" +
                "                \"width\": 50,\n" +
                "                \"height\": 50,\n" +
                "                \"src\": \"https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_play.png\",\n" +
                "                \"scaleType\": \"fitCenter\",\n" +
                "                \"layoutGravity\": \"center\",\n" +
                "                \"id\": \"convertViewShowPlayButton_6cf38b\",\n" +
                "                \"name\": \"Image\"\n" +
                "              }\n" +
                "            ],\n" +
                "            \"onTap\": {\n" +
                "              \"type\": \"playVideo\",\n" +
                "              \"success\": {\n" +
                "                \"type\": \"onDismiss\",\n" +
                "                \"nodeId\": \"convertViewShowPlayButtonFrame_6cf38b\"\n" +
                "              }\n" +
                "            }\n" +
                "          }\n" +
                "        ],\n" +
                "        \"onTap\": {\n" +
                "          \"type\": \"clickEvent\"\n" +
                "        }\n" +
                "      },\n" +
                "      {\n" +
                "        \"flexDirection\": \"column\",\n" +
                "        \"width\": \"match_parent\",\n" +
                "        \"height\": \"wrap_content\",\n" +
                "        \"flexWrap\": \"nowrap\",\n" +
                "        \"justifyContent\": \"flex_start\",\n" +
                "        \"alignItems\": \"flex_start\",\n" +
                "        \"borderColor\": \"#000000\",\n" +
                "        \"borderWidth\": 0,\n" +
                "        \"background\": \"transparent\",\n" +
                "        \"flexGrow\": 2,\n" +
                "        \"flexShrink\": 2,\n" +
                "        \"id\": \"6e715c\",\n" +
                "        \"name\": \"FlexLayout\",\n" +
                "        \"children\": [\n" +
                "          {\n" +
                "            \"width\": \"wrap_content\",\n" +
                "            \"height\": \"wrap_content\",\n" +
                "            \"marginLeft\": 23,\n" +
                "            \"marginBottom\": 53,\n" +
                "            \"borderColor\": \"#000000\",\n" +
                "            \"borderWidth\": 0,\n" +
                "            \"background\": \"transparent\",\n" +
                "            \"textSize\": 15,\n" +
                "            \"textColor\": \"#222222\",\n" +
                "            \"textAlign\": \"left\",\n" +
                "            \"lines\": 1,\n" +
                "            \"maxLines\": 1,\n" +
                "            \"textStyle\": \"bold\",\n" +
                "            \"ellipsize\": \"end\",\n" +
                "            \"text\": \"${title}\",\n" +
                "            \"id\": \"bd5cfc\",\n" +
                "            \"name\": \"Text\",\n" +
                "            \"onTap\": {\n" +
                "              \"type\": \"clickEvent\"\n" +
                "            }\n" +
                "          },\n" +
                "          {\n" +
                "            \"flexDirection\": \"row\",\n" +
                "            \"flexWrap\": \"nowrap\",\n" +
                "            \"alignItems\": \"flex_start\",\n" +
                "            \"justifyContent\": \"space_between\",\n" +
                "            \"width\": \"match_parent\",\n" +
                "            \"height\": \"wrap_content\",\n" +
                "            \"id\": \"virtualRowFlexLayout_6e715c\",\n" +
                "            \"name\": \"FlexLayout\",\n" +
                "            \"children\": [\n" +
                "              {\n" +
                "                \"width\": \"wrap_content\",\n" +
                "                \"height\": \"wrap_content\",\n" +
                "                \"marginLeft\": 23,\n" +
                "                \"paddingTop\": 2,\n" +
                "                \"paddingLeft\": 2,\n" +
                "                \"paddingBottom\": 2,\n" +
                "                \"paddingRight\": 2,\n" +
                "                \"borderColor\": \"#000000\",\n" +
                "                \"borderWidth\": 0,\n" +
                "                \"background\": \"transparent\",\n" +
                "                \"textSize\": 13,\n" +
                "                \"textColor\": \"#999999\",\n" +
                "                \"textAlign\": \"left\",\n" +
                "                \"lines\": 1,\n" +
                "                \"maxLines\": 1,\n" +
                "                \"text\": \"${source != null && source != '' ? source : app.app_name}\",\n" +
                "                \"flexGrow\": 0,\n" +
                "                \"flexShrink\": 0,\n" +
                "                \"id\": \"e5a85b\",\n" +
                "                \"name\": \"Text\",\n" +
                "                \"h5_convertSource\": \"origin(e5a85b)(source)\",\n" +
                "                \"onTap\": {\n" +
                "                  \"type\": \"clickEvent\"\n" +
                "                }\n" +
                "              },\n" +
                "              {\n" +
                "                \"width\": 11,\n" +
                "                \"height\": 11,\n" +
                "                \"src\": \"https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_close_gray.png\",\n" +
                "                \"scaleType\": \"fitXY\",\n" +
                "                \"flexShrink\": \"0\",\n" +
                "                \"id\": \"c4df7f\",\n" +
                "                \"name\": \"Image\",\n" +
                "                \"alignSelf\": \"center\",\n" +
                "                \"onTap\": {\n" +
                "                  \"type\": \"dislike\"\n" +
                "                }\n" +
                "              }\n" +
                "            ]\n" +
                "          }\n" +
                "        ],\n" +
                "        \"onTap\": {\n" +
                "          \"type\": \"clickEvent\"\n" +
                "        }\n" +
                "      }\n" +
                "    ],\n" +
                "    \"onTap\": {\n" +
                "      \"type\": \"clickEvent\"\n" +
                "    }\n" +
                "  }\n" +
                "}";
        // Returned for interaction types 0, 1 and any value not listed in the switch. The text
        // column comes first, fixed at height 90 with space_between, so the title sits at its top
        // and the source-and-close row at its bottom. The source text is 154 wide with flexGrow 2
        // and flexShrink 0. The media frame on the right has flexShrink 0 and so keeps its 138
        // width when space is short. Its image always uses centerCrop, and its VideoPlaceholder
        // has no coverSrc, unlike slots 0 and 1.
        rowTemplates[2] = "{\n" +
                "template_info: {\n" +
                "sdk_version: \"2.0.0\"\n" +
                "},\n" +
                "main_template: {\n" +
                "flexDirection: \"row\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"wrap_content\",\n" +
                "flexWrap: \"nowrap\",\n" +
                "justifyContent: \"space_around\",\n" +
                "alignItems: \"flex_start\",\n" +
                "paddingTop: 16,\n" +
                "paddingLeft: 16,\n" +
                "paddingBottom: 16,\n" +
                "paddingRight: 16,\n" +
                "borderWidth: 0,\n" +
                "background: \"#ffffff\",\n" +
                "id: \"root\",\n" +
                "name: \"FlexLayout\",\n" +
                "children: [\n" +
                "{\n" +
                "flexDirection: \"column\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"90\",\n" +
                "flexWrap: \"nowrap\",\n" +
                "justifyContent: \"space_between\",\n" +
                "alignItems: \"flex_start\",\n" +
                "borderColor: \"#000000\",\n" +
                "borderWidth: 0,\n" +
                "background: \"transparent\",\n" +
                "flexGrow: 2,\n" +
                "flexShrink: 2,\n" +
                "id: \"c54c94\",\n" +
                "name: \"FlexLayout\",\n" +
                "children: [\n" +
                "{\n" +
                "width: \"match_parent\",\n" +
                "height: \"wrap_content\",\n" +
                "marginRight: 23,\n" +
                "borderColor: \"#000000\",\n" +
                "borderWidth: 0,\n" +
                "background: \"transparent\",\n" +
                "textSize: 15,\n" +
                "textColor: \"#222222\",\n" +
                "textAlign: \"left\",\n" +
                "lines: 1,\n" +
                "maxLines: 1,\n" +
                "text: \"${title}\",\n" +
                "id: \"b0040a\",\n" +
                "name: \"Text\",\n" +
                "ellipsize: \"end\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "flexDirection: \"row\",\n" +
                "flexWrap: \"nowrap\",\n" +
                "alignItems: \"flex_start\",\n" +
                "justifyContent: \"space_between\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"wrap_content\",\n" +
                "id: \"virtualRowFlexLayout_c54c94\",\n" +
                "alginItems: \"center\",\n" +
                "name: \"FlexLayout\",\n" +
                "children: [\n" +
                "{\n" +
                "width: \"154\",\n" +
                "height: \"wrap_content\",\n" +
                "paddingTop: 2,\n" +
                "paddingLeft: 2,\n" +
                "paddingBottom: 2,\n" +
                "paddingRight: 0,\n" +
                "borderColor: \"#000000\",\n" +
                "borderWidth: 0,\n" +
                "ellipsize: \"end\",\n" +
                "background: \"transparent\",\n" +
                "textSize: 13,\n" +
                "textColor: \"#999999\",\n" +
                "textAlign: \"left\",\n" +
                "lines: 1,\n" +
                "maxLines: 1,\n" +
                "text: \"${source != null&&source!='' ? source : app.app_name}\",\n" +
                "flexGrow: 2,\n" +
                "flexShrink: 0,\n" +
                "id: \"e6997a\",\n" +
                "name: \"Text\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "width: 15,\n" +
                "height: 11,\n" +
                "marginRight: 23,\n" +
                "paddingTop: 2,\n" +
                "paddingLeft: 4,\n" +
                "paddingBottom: 2,\n" +
                "paddingRight: 4,\n" +
                "borderColor: \"rgba(255, 255, 255, 0.2)\",\n" +
                "borderWidth: 1,\n" +
                "borderRadius: 8,\n" +
                "background: \"transparent\",\n" +
                "textSize: 10,\n" +
                "textColor: \"rgba(22, 24, 35, 0.34)\",\n" +
                "textAlign: \"center\",\n" +
                "lines: 2,\n" +
                "flexShrink: \"0\",\n" +
                "maxLines: 2,\n" +
                "src: \"https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_close_gray.png\",\n" +
                "id: \"0f9ce8\",\n" +
                "name: \"Image\",\n" +
                "onTap: {\n" +
                "type: \"dislike\"\n" +
                "}\n" +
                "}\n" +
                "]\n" +
                "}\n" +
                "],\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "width: 138,\n" +
                "ratio: 1.52,\n" +
                "borderColor: \"#000000\",\n" +
                "borderWidth: 0,\n" +
                "background: \"transparent\",\n" +
                "scaleType: \"centerInside\",\n" +
                "id: \"0e525b\",\n" +
                "flexShrink: \"0\",\n" +
                "name: \"FrameLayout\",\n" +
                "children: [\n" +
                "{\n" +
                "width: \"match_parent\",\n" +
                "height: \"match_parent\",\n" +
                "src: \"${image[0].url}\",\n" +
                "availability: \"${(image_mode != 5 && image_mode != 15 && image_mode != 154 && image_mode != 50) ? 'available':'unavailable'}\",\n" +
                "scaleType: \"centerCrop\",\n" +
                "isBgGaussianBlur: true,\n" +
                "id: \"videoImageBudgetImage_0e525b\",\n" +
                "name: \"Image\"\n" +
                "},\n" +
                "{\n" +
                "width: \"match_parent\",\n" +
                "height: \"match_parent\",\n" +
                "availability: \"${(image_mode == 5 || image_mode == 15 || image_mode == 154 || image_mode == 50 || image_mode == 166) ? 'available':'unavailable'}\",\n" +
                "src: \"${video.video_url}\",\n" +
                "id: \"VideoPlaceholder\",\n" +
                "name: \"VideoPlaceholder\",\n" +
                "onTap: {\n" +
                "type: \"pauseVideo\",\n" +
                "success: {\n" +
                "type: \"onShow\",\n" +
                "nodeId: \"convertViewShowPlayButtonFrame_0e525b\"\n" +
                "}\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"6d716b\",\n" +
                "name: \"Image\",\n" +
                "width: \"44\",\n" +
                "height: \"15\",\n" +
                "marginBottom: 0,\n" +
                "marginRight: 0,\n" +
                "paddingTop: 0,\n" +
                "paddingBottom: 0,\n" +
                "layoutGravity: \"bottom|right\",\n" +
                "scaleType: \"fitXY\",\n" +
                "src: \"https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_logoAd.png\",\n" +
                "flexShrink: \"1\",\n" +
                "onTap: {\n" +
                "type: \"openPolicy\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "background: \"#60000000\",\n" +
                "visibility: \"gone\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"match_parent\",\n" +
                "id: \"convertViewShowPlayButtonFrame_0e525b\",\n" +
                "name: \"FrameLayout\",\n" +
                "children: [\n" +
                "{\n" +
                "width: 50,\n" +
                "height: 50,\n" +
                "src: \"https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_play.png\",\n" +
                "scaleType: \"fitCenter\",\n" +
                "layoutGravity: \"center\",\n" +
                "id: \"convertViewShowPlayButton_0e525b\",\n" +
                "name: \"Image\"\n" +
                "}\n" +
                "],\n" +
                "onTap: {\n" +
                "type: \"playVideo\",\n" +
                "success: {\n" +
                "type: \"onDismiss\",\n" +
                "nodeId: \"convertViewShowPlayButtonFrame_0e525b\"\n" +
                "}\n" +
                "}\n" +
                "}\n" +
                "],\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "}\n" +
                "],\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "}\n" +
                "}";

        // Live-stream card at ratio 0.56 with corner radius 6. The video uses
        // live_ad.live_feed_url when image_mode is 166 and video.video_url otherwise; shop_image
        // switches between live_room_data.avata_url and icon.url the same way. The title takes the
        // first of author_nickname, source, app.app_name or a fixed literal that is neither null
        // nor empty. The detail line shows title when live_watch_count is null or empty.
        // Otherwise, a negative count shows app.comment_num, a count under 10000 shows as is (3500
        // gives 3500), and larger counts show count/10000 with w+, each followed by a fixed
        // literal.
        liveTemplates[0] = "{\n" +
                "template_info: {\n" +
                "sdk_version: \"2.0.0\"\n" +
                "},\n" +
                "main_template: {\n" +
                "id: \"ad_content\",\n" +
                "name: \"FrameLayout\",\n" +
                "width: \"match_parent\",\n" +
                "ratio: \"0.56\",\n" +
                "marginLeft: \"12\",\n" +
                "marginRight: \"12\",\n" +
                "marginTop: \"12\",\n" +
                "borderRadius: \"6\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "},\n" +
                "children: [\n" +
                "{\n" +
                "id: \"VideoPlaceholder\",\n" +
                "name: \"VideoPlaceholder\",\n" +
                "width: \"match_parent\",\n" +
                "ratio: \"0.56\",\n" +
                "src: \"${image_mode==166?live_ad.live_feed_url : video.video_url}\",\n" +
                "gravity: \"center\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"top_bar\",\n" +
                "name: \"FlexLayout\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"wrap_content\",\n" +
                "flexDirection: \"row\",\n" +
                "justifyContent: \"space_between\",\n" +
                "marginTop: \"12\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "},\n" +
                "children: [\n" +
                "{\n" +
                "id: \"mute_image\",\n" +
                "name: \"Image\",\n" +
                "width: \"30\",\n" +
                "height: \"30\",\n" +
                "padding: \"7\",\n" +
                "src: \"${setting.voice_control == true ? 'https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_voice_silent.png' : 'https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_voice.png'}\",\n" +
                "scaleType: \"fitXY\",\n" +
                "marginLeft: \"12\",\n" +
                "onTap: {\n" +
                "type: \"muteVideo\",\n" +
                "video_control: \"1\",\n" +
                "muteSrc: \"https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_voice_silent.png\",\n" +
                "unmuteSrc: \"https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_voice.png\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"feedback\",\n" +
                "name: \"Text\",\n" +
                "text: \"反馈\",\n" +
                "textSize: \"12\",\n" +
                "textColor: \"#FFFFFF\",\n" +
                "width: \"wrap_content\",\n" +
                "height: \"wrap_content\",\n" +
                "paddingLeft: \"8\",\n" +
                "paddingRight: \"8\",\n" +
                "paddingTop: \"5\",\n" +
                "paddingBottom: \"5\",\n" +
                "background: \"#50000000\",\n" +
                "textAlign: \"center\",\n" +
                "borderRadius: \"13\",\n" +
                "marginRight: \"12\",\n" +
                "onTap: {\n" +
                "type: \"dislike\"\n" +
                "}\n" +
                "}\n" +
                "]\n" +
                "},\n" +
                "{\n" +
                "id: \"center_button_container\",\n" +
                "name: \"FrameLayout\",\n" +
                "width: \"150\",\n" +
                "height: \"50\",\n" +
                "layoutGravity: \"bottom|center_horizontal\",\n" +
                "marginBottom: \"160\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "},\n" +
                "children: [\n" +
                "{\n" +
                "id: \"center_outer_button_bg\",\n" +
                "name: \"Image\",\n" +
                "width: \"150\",\n" +
                "height: \"50\",\n" +
                "layoutGravity: \"center\",\n" +
                "paddingLeft: \"5\",\n" +
                "paddingRight: \"5\",\n" +
                "paddingTop: \"5\",\n" +
                "paddingBottom: \"5\",\n" +
                "background: \"#00ffffff\",\n" +
                "borderRadius: \"25\",\n" +
                "borderWidth: \"1\",\n" +
                "borderColor: \"#33FFFFFF\",\n" +
                "animatorSet: {\n" +
                "ordering: \"together\",\n" +
                "animators: [\n" +
                "{\n" +
                "duration: \"500\",\n" +
                "loop: \"infinite\",\n" +
                "loopMode: \"normal\",\n" +
                "startDelay: \"2000\",\n" +
                "type: \"scaleX\",\n" +
                "valueFrom: \"0.96\",\n" +
                "valueTo: \"1\",\n" +
                "interpolator: \"decelerate\"\n" +
                "},\n" +
                "{\n" +
                "duration: \"500\",\n" +
                "loop: \"infinite\",\n" +
                "loopMode: \"normal\",\n" +
                "startDelay: \"2000\",\n" +
                "type: \"scaleY\",\n" +
                "valueFrom: \"0.96\",\n" +
                "valueTo: \"1\",\n" +
                "interpolator: \"decelerate\"\n" +
                "},\n" +
                "{\n" +
                "duration: \"500\",\n" +
                "loop: \"infinite\",\n" +
                "loopMode: \"normal\",\n" +
                "startDelay: \"2000\",\n" +
                "type: \"alpha\",\n" +
                "valueFrom: \"0\",\n" +
                "valueTo: \"0.2\",\n" +
                "interpolator: \"decelerate\"\n" +
                "}\n" +
                "]\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"center_inline_button_bg\",\n" +
                "name: \"Image\",\n" +
                "width: \"140\",\n" +
                "height: \"40\",\n" +
                "layoutGravity: \"center\",\n" +
                "background: \"#33000000\",\n" +
                "paddingLeft: \"20\",\n" +
                "paddingRight: \"20\",\n" +
                "paddingTop: \"10\",\n" +
                "paddingBottom: \"10\",\n" +
                "borderRadius: \"20\",\n" +
                "borderWidth: \"1\",\n" +
                "borderColor: \"#66FFFFFF\",\n" +
                "animatorSet: {\n" +
                "ordering: \"together\",\n" +
                "animators: [\n" +
                "{\n" +
                "duration: \"1000\",\n" +
                "loop: \"infinite\",\n" +
                "loopMode: \"normal\",\n" +
                "startDelay: \"2000\",\n" +
                "type: \"scaleX\",\n" +
                "valueFrom: \"1\",\n" +
                "valueTo: \"0.96\",\n" +
                "interpolator: \"decelerate\"\n" +
                "},\n" +
                "{\n" +
                "duration: \"1000\",\n" +
                "loop: \"infinite\",\n" +
                "loopMode: \"normal\",\n" +
                "startDelay: \"2000\",\n" +
                "type: \"scaleY\",\n" +
                "valueFrom: \"1\",\n" +
                "valueTo: \"0.96\",\n" +
                "interpolator: \"decelerate\"\n" +
                "},\n" +
                "{\n" +
                "duration: \"500\",\n" +
                "loop: \"infinite\",\n" +
                "loopMode: \"normal\",\n" +
                "startDelay: \"2500\",\n" +
                "type: \"scaleX\",\n" +
                "valueFrom: \"0.96\",\n" +
                "valueTo: \"1\",\n" +
                "interpolator: \"decelerate\"\n" +
                "},\n" +
                "{\n" +
                "duration: \"500\",\n" +
                "loop: \"infinite\",\n" +
                "loopMode: \"normal\",\n" +
                "startDelay: \"2500\",\n" +
                "type: \"scaleY\",\n" +
                "valueFrom: \"0.96\",\n" +
                "valueTo: \"1\",\n" +
                "interpolator: \"decelerate\"\n" +
                "}\n" +
                "]\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"center_button\",\n" +
                "name: \"Text\",\n" +
                "width: \"wrap_content\",\n" +
                "height: \"wrap_content\",\n" +
                "text: \"点击进入直播间\",\n" +
                "textColor: \"#FFFFFF\",\n" +
                "textSize: \"16\",\n" +
                "textStyle: \"bold\",\n" +
                "background: \"#00ffffff\",\n" +
                "layoutGravity: \"center\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "}\n" +
                "]\n" +
                "},\n" +
                "{\n" +
                "id: \"download_bar\",\n" +
                "name: \"FlexLayout\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"60\",\n" +
                "marginBottom: \"20\",\n" +
                "marginLeft: \"16\",\n" +
                "marginRight: \"16\",\n" +
                "flexDirection: \"row\",\n" +
                "justifyContent: \"flex_start\",\n" +
                "layoutGravity: \"left|bottom\",\n" +
                "background: \"#80000000\",\n" +
                "borderRadius: \"6\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "},\n" +
                "children: [\n" +
                "{\n" +
                "id: \"shop_image\",\n" +
                "name: \"Image\",\n" +
                "width: \"34\",\n" +
                "height: \"34\",\n" +
                "scaleType: \"fitXY\",\n" +
                "src: \"${image_mode==166 ? tpl_info.dynamic_creative.live_room_data.avata_url:icon.url}\",\n" +
                "borderRadius: \"17\",\n" +
                "marginLeft: \"8\",\n" +
                "flexShrink: \"0\",\n" +
                "alignSelf: \"center\"\n" +
                "},\n" +
                "{\n" +
                "id: \"text_container\",\n" +
                "name: \"FlexLayout\",\n" +
                "width: \"match_parent\",\n" +
                "height: \"34\",\n" +
                "marginLeft: \"10\",\n" +
                "marginRight: \"10\",\n" +
                "flexDirection: \"column\",\n" +
                "flexShrink: \"2\",\n" +
                "flexGrow: \"2\",\n" +
                "alignSelf: \"center\",\n" +
                "justifyContent: \"space_between\",\n" +
                "children: [\n" +
                "{\n" +
                "id: \"title_container\",\n" +
                "name: \"FlexLayout\",\n" +
                "width: \"wrap_content\",\n" +
                "height: \"wrap_content\",\n" +
                "flexDirection: \"row\",\n" +
                "children: [\n" +
                "{\n" +
                "id: \"title\",\n" +
                "name: \"Text\",\n" +
                "width: \"wrap_content\",\n" +
                "height: \"wrap_content\",\n" +
                "flexShrink: \"2\",\n" +
                "text: \"${tpl_info.dynamic_creative.live_room_data.author_nickname==null||tpl_info.dynamic_creative.live_room_data.author_nickname==''?(source==null||source==''?(app.app_name==null||app.app_name==''?'来自抖音':app.app_name):source):tpl_info.dynamic_creative.live_room_data.author_nickname}\",\n" +
                "textColor: \"#FFFFFF\",\n" +
                "textSize: \"14\",\n" +
                "textStyle: \"bold\",\n" +
                "ellipsize: \"end\",\n" +
                "maxLines: \"1\"\n" +
                "},\n" +
                "{\n" +
                "id: \"ad_logo\",\n" +
                "name: \"Image\",\n" +
                "width: \"40\",\n" +
                "height: \"17\",\n" +
                "alignSelf: \"center\",\n" +
                "marginLeft: \"10\",\n" +
                "visibility: \"${adx_name==null||adx_name==''?'visible':'gone'}\",\n" +
                "flexShrink: \"0\",\n" +
                "src: \"https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_logoAd.png\",\n" +
                "scaleType: \"fitXY\",\n" +
                "onTap: {\n" +
                "type: \"openPolicy\"\n" +
                "}\n" +
                "},\n" +
                "{\n" +
                "id: \"adx_logo\",\n" +
                "name: \"Text\",\n" +
                "width: \"wrap_content\",\n" +
                "height: \"17\",\n" +
                "alignSelf: \"center\",\n" +
                "flexShrink: \"0\",\n" +
                "background: \"#1F161823\",\n" +
                "marginLeft: \"10\",\n" +
                "visibility: \"${adx_name==null||adx_name==''?'gone':'visible'}\",\n" +
                "textSize: \"8\",\n" +
                "text: \"${adx_name}\",\n" +
                "textColor: \"#BFFFFFFF\",\n" +
                "textAlign: \"center\",\n" +
                "borderRadius: \"3\",\n" +
                "padding: \"2\"\n" +
                "}\n" +
                "]\n" +
                "},\n" +
                "{\n" +
                "id: \"detail\",\n" +
                "name: \"Text\",\n" +
                "width: \"wrap_content\",\n" +
                "height: \"wrap_content\",\n" +
                "text: \"${live_ad.live_watch_count==null||live_ad.live_watch_count==''?title:((live_ad.live_watch_count<0 ? app.comment_num:(live_ad.live_watch_count < 10000 ? live_ad.live_watch_count : ((live_ad.live_watch_count/10000))+'w+'))+'人在看直播 ·来自抖音')}\",\n" +
                "textColor: \"#e5FFFFFF\",\n" +
                "textSize: \"10\",\n" +
                "textStyle: \"bold\",\n" +
                "ellipsize: \"end\",\n" +
                "maxLines: \"1\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "}\n" +
                "]\n" +
                "},\n" +
                "{\n" +
                "id: \"buy_button\",\n" +
                "name: \"Text\",\n" +
                "width: \"wrap_content\",\n" +
                "height: \"wrap_content\",\n" +
                "paddingLeft: \"12\",\n" +
                "paddingRight: \"12\",\n" +
                "paddingTop: \"6\",\n" +
                "paddingBottom: \"6\",\n" +
                "borderRadius: \"13\",\n" +
                "background: \"#FA6725\",\n" +
                "text: \"${button_text!=null&&button_text!=''?button_text:'立即查看'}\",\n" +
                "textAlign: \"center\",\n" +
                "textColor: \"#FFFFFF\",\n" +
                "textSize: \"12\",\n" +
                "maxLines: \"1\",\n" +
                "flexShrink: \"0\",\n" +
                "textStyle: \"bold\",\n" +
                "marginRight: \"12\",\n" +
                "alignSelf: \"center\",\n" +
                "onTap: {\n" +
                "type: \"clickEvent\"\n" +
                "}\n" +
                "}\n" +
                "]\n" +
                "}\n" +
                "]\n" +
                "}\n" +
                "}";

        // Quoted-key live variant with corner radius 12 and the centre button 190 above the
        // bottom. The shop image always uses live_room_data.avata_url, and the title is
        // author_nickname joined to a fixed literal, with no fallback. A coupon card 64 high is
        // gone when coupon is null or has_coupon is false. Otherwise it shows a currency sign,
        // coupon.amount, and threshold and expiry lines built by concatenation around literals,
        // with coupon.button_text on the right. Unlike slot 0, the top bar has no onTap of its
        // own.
        liveTemplates[1] = "{\n" +
                "  \"template_info\": {\n" +
                "    \"sdk_version\": \"2.0.0\"\n" +
                "  },\n" +
                "  \"main_template\": {\n" +
                "    \"id\": \"ad_content\",\n" +
                "    \"name\": \"FrameLayout\",\n" +
                "    \"width\": \"match_parent\",\n" +
                "    \"ratio\": \"0.56\",\n" +
                "    \"marginLeft\": \"12\",\n" +
                "    \"marginRight\": \"12\",\n" +
                "    \"marginTop\": \"12\",\n" +
                "    \"borderRadius\": \"12\",\n" +
                "    \"onTap\": {\n" +
                "      \"type\": \"clickEvent\"\n" +
                "    },\n" +
                "    \"children\": [\n" +
                "      {\n" +
                "        \"id\": \"VideoPlaceholder\",\n" +
                "        \"name\": \"VideoPlaceholder\",\n" +
                "        \"width\": \"match_parent\",\n" +
                "        \"ratio\": \"0.56\",\n" +
                "        \"src\": \"${image_mode==166?live_ad.live_feed_url : video.video_url}\",\n" +
                "        \"gravity\": \"center\",\n" +
                "        \"onTap\": {\n" +
                "          \"type\": \"clickEvent\"\n" +
                "        }\n" +
                "      },\n" +
                "      {\n" +
                "        \"id\": \"top_bar\",\n" +
                "        \"name\": \"FlexLayout\",\n" +
                "        \"width\": \"match_parent\",\n" +
                "        \"height\": \"wrap_content\",\n" +
                "        \"flexDirection\": \"row\",\n" +
                "        \"justifyContent\": \"space_between\",\n" +
                "        \"marginTop\": \"12\",\n" +
                "        \"children\": [\n" +
                "          {\n" +
                "            \"id\": \"mute_image\",\n" +
                "            \"name\": \"Image\",\n" +
                "            \"width\": \"30\",\n" +
                "            \"height\": \"30\",\n" +
                "            \"padding\": \"7\",\n" +
                "            \"src\": \"${setting.voice_control == true ? 'https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_voice_silent.png' : 'https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_voice.png'}\",\n" +
                "            \"scaleType\": \"fitXY\",\n" +
                "            \"marginLeft\": \"12\",\n" +
                "            \"onTap\": {\n" +
                "              \"type\": \"muteVideo\",\n" +
                "              \"video_control\": \"1\",\n" +
                "              \"muteSrc\": \"https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_voice_silent.png\",\n" +
                "              \"unmuteSrc\": \"https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_voice.png\"\n" +
                "            }\n" +
                "          },\n" +
                "          {\n" +
                "            \"id\": \"feedback\",\n" +
                "            \"name\": \"Text\",\n" +
                "            \"text\": \"反馈\",\n" +
                "            \"textSize\": \"12\",\n" +
                "            \"textColor\": \"#FFFFFF\",\n" +
                "            \"width\": \"wrap_content\",\n" +
                "            \"height\": \"wrap_content\",\n" +
                "            \"paddingLeft\": \"8\",\n" +
                "            \"paddingRight\": \"8\",\n" +
                "            \"paddingTop\": \"5\",\n" +
                "            \"paddingBottom\": \"5\",\n" +
                "            \"background\": \"#50000000\",\n" +
                "            \"textAlign\": \"center\",\n" +
                "            \"borderRadius\": \"13\",\n" +
                "            \"marginRight\": \"12\",\n" +
                "            \"onTap\": {\n" +
                "              \"type\": \"dislike\"\n" +
                "            }\n" +
                "          }\n" +
                "        ]\n" +
                "      },\n" +
                "      {\n" +
                "        \"id\": \"center_button_container\",\n" +
                "        \"name\": \"FrameLayout\",\n" +
                "        \"width\": \"150\",\n" +
                "        \"height\": \"50\",\n" +
                "        \"layoutGravity\": \"bottom|center_horizontal\",\n" +
                "        \"marginBottom\": \"190\",\n" +
                "        \"onTap\": {\n" +
                "          \"type\": \"clickEvent\"\n" +
                "        },\n" +
                "        \"children\": [\n" +
                "          {\n" +
                "            \"id\": \"center_outer_button_bg\",\n" +
                "            \"name\": \"Image\",\n" +
                "            \"width\": \"150\",\n" +
                "            \"height\": \"50\",\n" +
                "            \"layoutGravity\": \"center\",\n" +
                "            \"paddingLeft\": \"5\",\n" +
                "            \"paddingRight\": \"5\",\n" +
                "            \"paddingTop\": \"5\",\n" +
                "            \"paddingBottom\": \"5\",\n" +
                "            \"background\": \"#00ffffff\",\n" +
                "            \"borderRadius\": \"25\",\n" +
                "            \"borderWidth\": \"1\",\n" +
                "            \"borderColor\": \"#33FFFFFF\",\n" +
                "            \"animatorSet\": {\n" +
                "              \"ordering\": \"together\",\n" +
                "              \"animators\": [\n" +
                "                {\n" +
                "                  \"duration\": \"500\",\n" +
                "                  \"loop\": \"infinite\",\n" +
                "                  \"loopMode\": \"normal\",\n" +
                "                  \"startDelay\": \"2000\",\n" +
                "                  \"type\": \"scaleX\",\n" +
                "                  \"valueFrom\": \"0.96\",\n" +
                "                  \"valueTo\": \"1\",\n" +
                "                  \"interpolator\": \"decelerate\"\n" +
                "                },\n" +
                "                {\n" +
                "                  \"duration\": \"500\",\n" +
                "                  \"loop\": \"infinite\",\n" +
                "                  \"loopMode\": \"normal\",\n" +
                "                  \"startDelay\": \"2000\",\n" +
                "                  \"type\": \"scaleY\",\n" +
                "                  \"valueFrom\": \"0.96\",\n" +
                "                  \"valueTo\": \"1\",\n" +
                "                  \"interpolator\": \"decelerate\"\n" +
                "                },\n" +
                "                {\n" +
                "                  \"duration\": \"500\",\n" +
                "                  \"loop\": \"infinite\",\n" +
                "                  \"loopMode\": \"normal\",\n" +
                "                  \"startDelay\": \"2000\",\n" +
                "                  \"type\": \"alpha\",\n" +
                "                  \"valueFrom\": \"0\",\n" +
                "                  \"valueTo\": \"0.2\",\n" +
                "                  \"interpolator\": \"decelerate\"\n" +
                "                }\n" +
                "              ]\n" +
                "            }\n" +
                "          },\n" +
                "          {\n" +
                "            \"id\": \"center_inline_button_bg\",\n" +
                "            \"name\": \"Image\",\n" +
                "            \"width\": \"140\",\n" +
                "            \"height\": \"40\",\n" +
                "            \"layoutGravity\": \"center\",\n" +
                "            \"background\": \"#33000000\",\n" +
                "            \"paddingLeft\": \"20\",\n" +
                "            \"paddingRight\": \"20\",\n" +
                "            \"paddingTop\": \"10\",\n" +
                "            \"paddingBottom\": \"10\",\n" +
                "            \"borderRadius\": \"20\",\n" +
                "            \"borderWidth\": \"1\",\n" +
                "            \"borderColor\": \"#66FFFFFF\",\n" +
                "            \"animatorSet\": {\n" +
                "              \"ordering\": \"together\",\n" +
                "              \"animators\": [\n" +
                "                {\n" +
                "                  \"duration\": \"1000\",\n" +
                "                  \"loop\": \"infinite\",\n" +
                "                  \"loopMode\": \"normal\",\n" +
                "                  \"startDelay\": \"2000\",\n" +
                "                  \"type\": \"scaleX\",\n" +
                "                  \"valueFrom\": \"1\",\n" +
                "                  \"valueTo\": \"0.96\",\n" +
                "                  \"interpolator\": \"decelerate\"\n" +
                "                },\n" +
                "                {\n" +
                "                  \"duration\": \"1000\",\n" +
                "                  \"loop\": \"infinite\",\n" +
                "                  \"loopMode\": \"normal\",\n" +
                "                  \"startDelay\": \"2000\",\n" +
                "                  \"type\": \"scaleY\",\n" +
                "                  \"valueFrom\": \"1\",\n" +
                "                  \"valueTo\": \"0.96\",\n" +
                "                  \"interpolator\": \"decelerate\"\n" +
                "                },\n" +
                "                {\n" +
                "                  \"duration\": \"500\",\n" +
                "                  \"loop\": \"infinite\",\n" +
                "                  \"loopMode\": \"normal\",\n" +
                "                  \"startDelay\": \"2500\",\n" +
                "                  \"type\": \"scaleX\",\n" +
                "                  \"valueFrom\": \"0.96\",\n" +
                "                  \"valueTo\": \"1\",\n" +
                "                  \"interpolator\": \"decelerate\"\n" +
                "                },\n" +
                "                {\n" +
                "                  \"duration\": \"500\",\n" +
                "                  \"loop\": \"infinite\",\n" +
                "                  \"loopMode\": \"normal\",\n" +
                "                  \"startDelay\": \"2500\",\n" +
                "                  \"type\": \"scaleY\",\n" +
                "                  \"valueFrom\": \"0.96\",\n" +
                "                  \"valueTo\": \"1\",\n" +
                "                  \"interpolator\": \"decelerate\"\n" +
                "                }\n" +
                "              ]\n" +
                "            }\n" +
                "          },\n" +
                "          {\n" +
                "            \"id\": \"center_button\",\n" +
                "            \"name\": \"Text\",\n" +
                "            \"width\": \"wrap_content\",\n" +
                "            \"height\": \"wrap_content\",\n" +
                "            \"text\": \"点击进入直播间\",\n" +
                "            \"textColor\": \"#FFFFFF\",\n" +
                "            \"textSize\": \"16\",\n" +
                "            \"textStyle\": \"bold\",\n" +
                "            \"background\": \"#00ffffff\",\n" +
                "            \"layoutGravity\": \"center\",\n" +
                "            \"onTap\": {\n" +
                "              \"type\": \"clickEvent\"\n" +
                "            }\n" +
                "          }\n" +
                "        ]\n" +
                "      },\n" +
                "      {\n" +
                "        \"id\": \"download_bar\",\n" +
                "        \"name\": \"FlexLayout\",\n" +
                "        \"width\": \"match_parent\",\n" +
                "        \"height\": \"wrap_content\",\n" +
                "        \"marginBottom\": \"20\",\n" +
                "        \"marginLeft\": \"16\",\n" +
                "        \"marginRight\": \"16\",\n" +
                "        \"layoutGravity\": \"bottom\",\n" +
                "        \"flexDirection\": \"column\",\n" +
                "        \"justifyContent\": \"flex_start\",\n" +
                "        \"background\": \"#50000000\",\n" +
                "        \"borderRadius\": \"6\",\n" +
                "        \"children\": [\n" +
                "          {\n" +
                "            \"id\": \"download_title_container\",\n" +
                "            \"name\": \"FlexLayout\",\n" +
                "            \"width\": \"match_parent\",\n" +
                "            \"height\": \"wrap_content\",\n" +
                "            \"marginTop\": \"11\",\n" +
                "            \"marginLeft\": \"11\",\n" +
                "            \"marginRight\": \"11\",\n" +
                "            \"flexDirection\": \"row\",\n" +
                "            \"justifyContent\": \"flex_start\",\n" +
                "            \"children\": [\n" +
                "              {\n" +
                "                \"id\": \"shop_image\",\n" +
                "                \"name\": \"Image\",\n" +
                "                \"width\": \"34\",\n" +
                "                \"height\": \"34\",\n" +
                "                \"scaleType\": \"fitXY\",\n" +
                "                \"flexShrink\": \"0\",\n" +
                "                \"src\": \"${tpl_info.dynamic_creative.live_room_data.avata_url}\",\n" +
                "                \"borderRadius\": \"17\",\n" +
                "                \"marginLeft\": \"8\"\n" +
                "              },\n" +
                "              {\n" +
                "                \"id\": \"text_container\",\n" +
                "                \"name\": \"FlexLayout\",\n" +
                "                \"width\": \"match_parent\",\n" +
                "                \"height\": \"wrap_content\",\n" +
                "                \"marginLeft\": \"4\",\n" +
                "                \"marginRight\": \"4\",\n" +
                "                \"flexDirection\": \"row\",\n" +
                "                \"flexShrink\": \"2\",\n" +
                "                \"flexGrow\": \"2\",\n" +
                "                \"alignSelf\": \"center\",\n" +
                "                \"children\": [\n" +
                "                  {\n" +
                "                    \"id\": \"title\",\n" +
                "                    \"name\": \"Text\",\n" +
                "                    \"width\": \"wrap_content\",\n" +
                "                    \"height\": \"wrap_content\",\n" +
                "                    \"text\": \"${tpl_info.dynamic_creative.live_room_data.author_nickname + '官方直播·来自抖音'}\",\n" +
                "                    \"textColor\": \"#FFFFFF\",\n" +
                "                    \"textSize\": \"14\",\n" +
                "                    \"textStyle\": \"bold\",\n" +
                "                    \"ellipsize\": \"end\",\n" +
                "                    \"maxLines\": \"1\"\n" +
                "                  },\n" +
                "                  {\n" +
                "                    \"id\": \"ad_logo\",\n" +
                "                    \"name\": \"Image\",\n" +
                "                    \"width\": \"40\",\n" +
                "                    \"height\": \"17\",\n" +
                "                    \"alignSelf\": \"center\",\n" +
                "                    \"marginLeft\": \"10\",\n" +
                "                    \"flexShrink\": \"0\",\n" +
                "                    \"visibility\": \"${adx_name==null||adx_name==''?'visible':'gone'}\",\n" +
                "                    \"src\": \"https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_logoAd.png\",\n" +
                "                    \"scaleType\": \"fitXY\",\n" +
                "                    \"onTap\": {\n" +
                "                      \"type\": \"openPolicy\"\n" +
                "                    }\n" +
                "                  },\n" +
                "                  {\n" +
                "                    \"id\": \"adx_logo\",\n" +
                "                    \"name\": \"Text\",\n" +
                "                    \"width\": \"wrap_content\",\n" +
                "                    \"height\": \"17\",\n" +
                "                    \"alignSelf\": \"center\",\n" +
                "                    \"flexShrink\": \"0\",\n" +
                "                    \"background\": \"#1F161823\",\n" +
                "                    \"marginLeft\": \"10\",\n" +
                "                    \"visibility\": \"${adx_name==null||adx_name==''?'gone':'visible'}\",\n" +
                "                    \"textSize\": \"8\",\n" +
                "                    \"text\": \"${adx_name}\",\n" +
                "                    \"textColor\": \"#BFFFFFFF\",\n" +
                "                    \"textAlign\": \"center\",\n" +
                "                    \"borderRadius\": \"3\",\n" +
                "                    \"padding\": \"2\"\n" +
                "                  }\n" +
                "                ]\n" +
                "              }\n" +
                "            ]\n" +
                "          },\n" +
                "          {\n" +
                "            \"id\": \"download_card\",\n" +
                "            \"name\": \"FrameLayout\",\n" +
                "            \"width\": \"match_parent\",\n" +
                "            \"height\": \"64\",\n" +
                "            \"marginLeft\": \"11\",\n" +
                "            \"marginRight\": \"11\",\n" +
                "            \"marginTop\": \"11\",\n" +
                "            \"marginBottom\": \"11\",\n" +
                "            \"borderRadius\": \"6\",\n" +
                "            \"visibility\": \"${tpl_info.dynamic_creative.coupon==null||tpl_info.dynamic_creative.coupon.has_coupon==false ? 'gone':'visible'}\",\n" +
                "            \"children\": [\n" +
                "              {\n" +
                "                \"id\": \"coupon_bg\",\n" +
                "                \"name\": \"Image\",\n" +
                "                \"width\": \"match_parent\",\n" +
                "                \"height\": \"64\",\n" +
                "                \"scaleType\": \"fitXY\",\n" +
                "                \"src\": \"https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_coupon_bg.png\",\n" +
                "                \"gravity\": \"center\"\n" +
                "              },\n" +
                "              {\n" +
                "                \"id\": \"download_card_inner_container\",\n" +
                "                \"name\": \"FlexLayout\",\n" +
                "                \"width\": \"match_parent\",\n" +
                "                \"height\": \"wrap_content\",\n" +
                "                \"marginLeft\": \"16\",\n" +
                "                \"marginRight\": \"16\",\n" +
                "                \"flexDirection\": \"row\",\n" +
                "                \"justifyContent\": \"space_between\",\n" +
                "                \"layoutGravity\": \"center_vertical\",\n" +
                "                \"children\": [\n" +
                "                  {\n" +
                "                    \"id\": \"download_card_left\",\n" +
                "                    \"name\": \"FlexLayout\",\n" +
                "                    \"width\": \"wrap_content\",\n" +
                "                    \"height\": \"wrap_content\",\n" +
                "                    \"flexDirection\": \"row\",\n" +
                "                    \"justifyContent\": \"flex_start\",\n" +
                "                    \"children\": [\n" +
                "                      {\n" +
                "                        \"id\": \"download_card_left_text\",\n" +
                "                        \"name\": \"FlexLayout\",\n" +
                "                        \"width\": \"wrap_content\",\n" +
                "                        \"height\": \"wrap_content\",\n" +
                "                        \"flexDirection\": \"row\",\n" +
                "                        \"justifyContent\": \"flex_start\",\n" +
                "                        \"children\": [\n" +
                "                          {\n" +
                "                            \"id\": \"coupon\",\n" +
                "                            \"name\": \"Text\",\n" +
                "                            \"width\": \"wrap_content\",\n" +
                "                            \"height\": \"wrap_content\",\n" +
                "                            \"marginBottom\": \"5\",\n" +
                "                            \"text\": \"¥\",\n" +
                "                            \"textColor\": \"#FA6725\",\n" +
                "                            \"textSize\": \"14\",\n" +
                "                            \"textStyle\": \"bold\",\n" +
                "                            \"maxLines\": \"1\",\n" +
                "                            \"alignSelf\": \"flex_end\"\n" +
                "                          },\n" +
                "                          {\n" +
                "                            \"id\": \"coupon\",\n" +
                "                            \"name\": \"Text\",\n" +
                "                            \"width\": \"wrap_content\",\n" +
                "                            \"height\": \"wrap_content\",\n" +
                "                            \"text\": \"${tpl_info.dynamic_creative.coupon.amount}\",\n" +
                "                            \"textColor\": \"#FA6725\",\n" +
                "                            \"textSize\": \"34\",\n" +
                "                            \"textStyle\": \"bold\",\n" +
                "                            \"maxLines\": \"1\"\n" +
                "                          }\n" +
                "                        ]\n" +
                "                      },\n" +
                "                      {\n" +
                "                        \"id\": \"card_title_container\",\n" +
                "                        \"name\": \"FlexLayout\",\n" +
                "                        \"width\": \"wrap_content\",\n" +
                "                        \"height\": \"wrap_content\",\n" +
                "                        \"marginLeft\": \"5\",\n" +
                "                        \"flexDirection\": \"column\",\n" +
                "                        \"alignSelf\": \"center\",\n" +
                "                        \"children\": [\n" +
                "                          {\n" +
                "                            \"id\": \"preferential_title\",\n" +
                "                            \"name\": \"Text\",\n" +
                "                            \"width\": \"wrap_content\",\n" +
                "                            \"height\": \"wrap_content\",\n" +
                "                            \"text\": \"${'满'+tpl_info.dynamic_creative.coupon.threshold+'可用'}\",\n" +
                "                            \"textColor\": \"#BF5626\",\n" +
                "                            \"textSize\": \"12\",\n" +
                "                            \"textStyle\": \"bold\",\n" +
                "                            \"ellipsize\": \"end\",\n" +
                "                            \"maxLines\": \"1\"\n" +
                "                          },\n" +
                "                          {\n" +
                "                            \"id\": \"ad_validity\",\n" +
                "                            \"name\": \"Text\",\n" +
                "                            \"width\": \"wrap_content\",\n" +
                "                            \"height\": \"wrap_content\",\n" +
                "                            \"marginTop\": \"5\",\n" +
                "                            \"text\": \"${'有效期至'+tpl_info.dynamic_creative.coupon.expire_time}\",\n" +
                "                            \"textColor\": \"#6aBF5626\",\n" +
                "                            \"textSize\": \"10\",\n" +
                "                            \"textStyle\": \"bold\",\n" +
                "                            \"textAlign\": \"center\",\n" +
                "                            \"borderWidth\": \"1\",\n" +
                "                            \"borderColor\": \"#12FFFFFF\",\n" +
                "                            \"ellipsize\": \"end\",\n" +
                "                            \"maxLines\": \"1\"\n" +
                "                          }\n" +
                "                        ]\n" +
                "                      }\n" +
                "                    ]\n" +
                "                  },\n" +
                "                  {\n" +
                "                    \"id\": \"download_text\",\n" +
                "                    \"name\": \"Text\",\n" +
                "                    \"width\": \"wrap_content\",\n" +
                "                    \"height\": \"wrap_content\",\n" +
                "                    \"text\": \"${tpl_info.dynamic_creative.coupon.button_text}\",\n" +
                "                    \"textColor\": \"#FA6725\",\n" +
                "                    \"textSize\": \"14\",\n" +
                "                    \"textStyle\": \"bold\",\n" +
                "                    \"marginRight\": \"10\",\n" +
                "                    \"textAlign\": \"center\",\n" +
                "                    \"alignSelf\": \"center\"\n" +
                "                  }\n" +
                "                ]\n" +
                "              }\n" +
                "            ]\n" +
                "          }\n" +
                "        ]\n" +
                "      }\n" +
                "    ]\n" +
                "  }\n" +
                "}";
    }
    // Built-in layout JSON per interaction type; unknown types get the default layout.
    private String buildTemplate(int type) {
        // The switch works on the raw int with no range check, so negative or large values reach
        // default; for example, 7 and -1 both return rowTemplates[2]. Each branch returns a
        // reference to a string stored when the class was initialized. Repeated calls with the
        // same type therefore return the same instance, and nothing is built per call.
        switch (type) {
            // Type 4: media frame first, text column second.
            case 4:
                // rowTemplates[1] uses quoted keys, unlike the other three strings this switch can
                // return.
                return rowTemplates[1];
            // Types 2, 3, 5 and 16 share the vertical layout, the only one declaring sdk_version 1.0.0.
            case 2:
            case 3:
            case 5:
            case 16:
                // Cases 2, 3 and 5 have no return of their own and fall through to this one, so
                // all four labels share one result.
                return TEMPLATES[0];
            // Type 15 is the full-bleed video card.
            case 15:
                // This card's only VideoPlaceholder has no image_mode visibility test, so the
                // video is shown whatever image_mode is.
                return cardTemplates[0];
            // Type 1, 0 and every unlisted type: text column first, media frame second.
            case 1:
            case 0:
            default:
                // Listing 0 and 1 next to default does not change the result at run time. A new
                // case added above for one of these values would take that value away from this
                // layout.
                return rowTemplates[2];
        }
    }

    /**
     * Chooses the layout by interactionType only; cachedAd and templateType do not affect it.
     */
    @Override
    protected String getTemplate(CachedAd cachedAd, int templateType, int interactionType) {
        // The returned string is one of the static array elements and is never null, because every
        // slot buildTemplate reads is assigned in the static block. Callers receive the raw
        // template text, not a parsed tree.
        return buildTemplate(interactionType);
    }
}
