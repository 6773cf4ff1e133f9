/*
 * Supplies a widget that creates a UGFrameLayout and layout params that turn a "layoutGravity"
 * attribute into Android gravity flags. v() creates the frame layout and keeps it in frameLayout;
 * nl() returns a FrameParams bound to this widget, which takes attributes one key at a time
 * through v(Context, String, String) and builds a FrameLayout.LayoutParams through v(). ga()
 * dereferences frameLayout, so it must run only after v() has created the layout.
 */
package app.zenvivex;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.adsdk.ugeno.ga.c_2;
import com.bytedance.adsdk.ugeno.widget.frame.UGFrameLayout;

public class FrameWidget extends c_2<UGFrameLayout> {
    /**
     * Null until createFrameLayout runs; each call replaces it.
     */
    private UGFrameLayout frameLayout; // 本地缓存

    @Override
    public void ga() {
        // Hands no to the layout before the superclass ga() runs.
        frameLayout.setEventMap(no);
        super.ga();
    }

    public UGFrameLayout createFrameLayout() {
        // Builds from ga_3 and registers this widget on the layout through a(this) before
        // returning it.
        frameLayout = new UGFrameLayout(ga_3);
        frameLayout.a(this);
        return frameLayout;
    }


    public static class FrameParams extends c_2.a_2 {
        /**
         * -1 means no gravity was parsed; it is passed unchanged into the built layout params.
         */
        protected int gravity = -1;

        public FrameParams(c_2 parent) {
            super(parent);

        }

        private int parseGravityFlags(String gravityFlagsStr) {
            if (TextUtils.isEmpty(gravityFlagsStr)) {
                return -1;
            }
            // The pipe is escaped because split takes a regular expression; an input of only "|"
            // splits to an empty array and yields -1.
            String[] flags = gravityFlagsStr.split("\\|");
            if (flags != null && flags.length > 0) {
                // Flags are ORed together, for example "top|left" gives Gravity.TOP |
                // Gravity.LEFT; an unknown name returns -1, and ORing -1 sets every bit, so
                // "top|middle" gives -1.
                int gravity = 0;
                for (String flag : flags) {
                    int gravityFlag = parseGravityName(flag);
                    gravity = gravity | gravityFlag;
                }
                return gravity;
            }
            return -1;
        }

        private int parseGravityName(String gravityName) {
            int gravity = -1;
            // Names are matched case-sensitively; "Top" falls through to -1.
            switch (gravityName) {
                case "top":
                {
                    gravity = Gravity.TOP;
                }
                break;

                case "left":
                {
                    gravity = Gravity.LEFT;
                }
                break;

                case "center":
                {
                    // Gravity.CENTER already holds both the horizontal and vertical centre flags.
                    gravity = Gravity.CENTER;
                }
                break;

                case "bottom":
                {
                    gravity = Gravity.BOTTOM;
                }
                break;

                case "right":
                {
                    gravity = Gravity.RIGHT;
                }
                break;

                case "center_horizontal":
                {
                    gravity = Gravity.CENTER_HORIZONTAL;
                }
                break;

                case "center_vertical":
                {
                    gravity = Gravity.CENTER_VERTICAL;
                }
                break;

            }
            return gravity;
        }

        public FrameLayout.LayoutParams buildLayoutParams() {
            // Passes v and ga as the width and height arguments and d, j, nl, zv as the left,
            // right, top and bottom margins, each cast to int.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) v, (int) ga);
            layoutParams.leftMargin = (int) d;
            layoutParams.rightMargin = (int) j;
            layoutParams.topMargin = (int) nl;
            layoutParams.bottomMargin = (int) zv;
            layoutParams.gravity = gravity;
            return layoutParams;
        }

        @Override
        public ViewGroup.LayoutParams v() {
            return buildLayoutParams();
        }

        @Override
        public void v(Context context, String key, String value) {
            // An empty key is dropped before the superclass sees it.
            if (TextUtils.isEmpty(key)) {
                return;
            }

           // The superclass handles every key first; only "layoutGravity" is then parsed here, and
           // an empty value resets gravity to -1.
           super.v(context, key, value);

            if (TextUtils.equals(key, "layoutGravity")) {
                gravity = parseGravityFlags(value);
            }
        }
    }

    public FrameWidget(Context context) {
        super(context);
    }

    @Override
    public c_2.a_2 nl() {
        // Returns a fresh FrameParams tied to this widget on each call.
        return new FrameParams(this);
    }

    @Override
    public View v() {
         // Each call creates a new layout and overwrites the cached frameLayout.
         return createFrameLayout();
    }
}
