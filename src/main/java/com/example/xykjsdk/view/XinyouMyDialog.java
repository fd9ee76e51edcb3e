/*
 * Two-button dialog whose title, message, button labels and click listeners are set through
 * setters before it is shown. The values are copied into the views only in onCreate, which Dialog
 * runs when the dialog is first shown. Setters called after that do not update a dialog that is
 * already created. Views are looked up by resource name, so the "xykjsdk_dialog" layout must
 * contain the title, message, yes and no ids, or findViewById returns null and onCreate throws.
 */
package com.example.xykjsdk.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.xykjsdk.MResource;

public class XinyouMyDialog extends Dialog
{
    private String titleStr;
    private String messageStr;
    private String yesStr;
    private String noStr;
    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;

    public XinyouMyDialog(Context context, int themeResId)
    {
        super(context, themeResId);
    }

    /**
     * Called with a String, this overload is chosen over Dialog.setTitle(CharSequence). It only
     * records the text for onCreate and does not touch the window title.
     */
    public void setTitle(String title)
    {
        titleStr = title;
    }

    public void setMessage(String message)
    {
        messageStr = message;
    }

    public void setYesOnclickListener(String str, onYesOnclickListener listener)
    {
        yesStr = str;
        yesOnclickListener = listener;
    }

    public void setNoOnclickListener(String str, onNoOnclickListener listener)
    {
        noStr = str;
        noOnclickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        setContentView(MResource.getIdByName(context, "layout", "xykjsdk_dialog"));
        ((TextView) findViewById(MResource.getIdByName(context, "id", "xykjsdk_dialog_title"))).setText(titleStr);
        ((TextView) findViewById(MResource.getIdByName(context, "id", "xykjsdk_dialog_message"))).setText(messageStr);
        Button yes = findViewById(MResource.getIdByName(context, "id", "xykjsdk_dialog_yes"));
        yes.setText(yesStr);
        yes.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Neither button dismisses the dialog; the listener decides that. Clicking a
                // button whose listener was never set throws NullPointerException.
                yesOnclickListener.onYesOnclick();
            }
        });
        Button no = findViewById(MResource.getIdByName(context, "id", "xykjsdk_dialog_no"));
        no.setText(noStr);
        no.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                noOnclickListener.onNoClick();
            }
        });
    }

    public interface onYesOnclickListener
    {
        void onYesOnclick();
    }

    public interface onNoOnclickListener
    {
        void onNoClick();
    }
}
