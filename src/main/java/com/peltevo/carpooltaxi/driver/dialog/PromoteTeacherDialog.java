/*
 * Lists a fixed set of driver contacts in a vertical RecyclerView and opens the phone dialer for
 * the entry the user taps. The list comes from a JSON array in a field, which Gson parses into
 * PromoteTeacherBean objects each time the window attaches. A fresh PromoteTeacherAdapter is
 * created with a call listener, and that listener reads the tapped view's tag. show() sizes the
 * window to full width minus 30dp side padding and to 70% of the display height.
 */
package com.peltevo.carpooltaxi.driver.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peltevo.carpooltaxi.driver.R;
import com.peltevo.carpooltaxi.driver.adapter.PromoteTeacherAdapter;

import java.util.List;

import net.calronix.lazy.repository.net.dto.PromoteTeacherBean;
import net.calronix.lazy.utils.UIUtils;

/**
 * 推广老师
 */
public class PromoteTeacherDialog extends Dialog {
    private RecyclerView mRecyclerView;
    /**
     * A JSON array of seven objects, and the only data source for the list. Its keys have to match
     * the field names PromoteTeacherBean exposes to Gson, or those values stay unset.
     */
    private String driverJson = "[\n" +
            "    {\n" +
            "        \"deiverName\":\"司机一\",\n" +
            "        \"phone\":\"13800000001\",\n" +
            "        \"carNum\":\"京A00001\",\n" +
            "        \"achievement\":\"600+\",\n" +
            "        \"motto\":\"格言格言\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"deiverName\":\"司机二\",\n" +
            "        \"phone\":\"13800000002\",\n" +
            "        \"carNum\":\"冀A00002\",\n" +
            "        \"achievement\":\"600+\",\n" +
            "        \"motto\":\"格言格言\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"deiverName\":\"司机三\",\n" +
            "        \"phone\":\"13800000003\",\n" +
            "        \"carNum\":\"冀A00003\",\n" +
            "        \"achievement\":\"500+\",\n" +
            "        \"motto\":\"格言格言\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"deiverName\":\"司机四\",\n" +
            "        \"phone\":\"13800000004\",\n" +
            "        \"carNum\":\"冀A00004\",\n" +
            "        \"achievement\":\"400+\",\n" +
            "        \"motto\":\"格言格言\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"deiverName\":\"司机五\",\n" +
            "        \"phone\":\"13800000005\",\n" +
            "        \"carNum\":\"冀A00005\",\n" +
            "        \"achievement\":\"300+\",\n" +
            "        \"motto\":\"格言格言\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"deiverName\":\"司机六\",\n" +
            "        \"phone\":\"13800000006\",\n" +
            "        \"carNum\":\"冀A00006\",\n" +
            "        \"achievement\":\"300+\",\n" +
            "        \"motto\":\"格言格言\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"deiverName\":\"司机七\",\n" +
            "        \"phone\":\"13800000007\",\n" +
            "        \"carNum\":\"冀A00007\",\n" +
            "        \"achievement\":\"300+\",\n" +
            "        \"motto\":\"格言格言\"\n" +
            "    }\n" +
            "]\n";

    /**
     * The theme is set up before setContentView, as window features must be requested before
     * content is added. Tapping outside does not cancel the dialog.
     */
    public PromoteTeacherDialog(Context context) {
        super(context);
        setDialogTheme();
        setContentView(initView());
        setCanceledOnTouchOutside(false);
    }

    /**
     * Only the layout manager is attached here. The adapter is set later in setUiBeforShow, once
     * the window attaches.
     */
    private View initView() {
        View inflate = View.inflate(getContext(), R.layout.dialog_promote_teacher, null);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView = (RecyclerView) inflate.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(manager);
        inflate.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return inflate;
    }

    /**
     * Every attach runs setUiBeforShow again, which builds a new adapter from the JSON.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setUiBeforShow();
    }

    /**
     * Parses driverJson with a TypeToken so Gson returns a typed List<PromoteTeacherBean>. A new
     * adapter is built and set on each call, replacing any earlier one.
     */
    public void setUiBeforShow() {
        Gson gson = new Gson();
        List<PromoteTeacherBean> list = gson.fromJson(driverJson, new TypeToken<List<PromoteTeacherBean>>() {
        }.getType());
        PromoteTeacherAdapter adapter = new PromoteTeacherAdapter(list);
        adapter.setCallOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped view's tag is taken to be the row's bean, which the adapter is
                // expected to set. With no tag the tap does nothing.
                PromoteTeacherBean bean = (PromoteTeacherBean) v.getTag();
                if (bean != null) {
                    // ACTION_DIAL opens the dialer with "tel:" plus the phone number filled in,
                    // and does not place the call.
                    Intent action =  new Intent(Intent.ACTION_DIAL);
                     action.setData(Uri.parse("tel:" + bean.getPhone()));
                     getContext().startActivity(action);
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void setDialogTheme() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    /**
     * After super.show(), the window is given full width with 30dp side padding on the decor view.
     */
    @Override
    public void show() {
        super.show();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Window window = getWindow();
        window.getDecorView().setPadding(UIUtils.dp2px(30), 0, UIUtils.dp2px(30), 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is 70% of the default display height, truncated to an int; for example, 1920
        // px gives 1344.
        layoutParams.height = (int) (display.getHeight() * 0.7f);
        window.setAttributes(layoutParams);
    }
}
