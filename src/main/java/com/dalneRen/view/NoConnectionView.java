/*
 * Shows a centered "no connection" layout, inflated from a layout resource looked up by name, and
 * passes taps on its image to a listener the host supplies. Each of the three constructors builds
 * the superclass first and then calls initView once. The listener is read only when a tap arrives,
 * so setConnectionListener must have been called before the first tap on the image.
 */
package com.dalneRen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import app.resource.ResourceUtils;

public class NoConnectionView extends RelativeLayout {
    private ConnectionListener connectionListener;

    public interface ConnectionListener{
        void connection();
    }

    public NoConnectionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    protected void initView(Context context) {
        setGravity(Gravity.CENTER);
        // Because this view is passed as the root, the inflated layout is attached as its child
        // and the call returns this view, so the next lookup searches the new children.
        View view = View.inflate(context, ResourceUtils.getLayoutId(context, "no_connection"), this);
        view.findViewById(ResourceUtils.getViewId(context, "no_connection_image")).setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                connectionListener.connection();
            }
        });
    }

    public NoConnectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NoConnectionView(Context context) {
        super(context);
        initView(context);
    }

    public void setConnectionListener(ConnectionListener listener){
        this.connectionListener = listener;
    }
}
