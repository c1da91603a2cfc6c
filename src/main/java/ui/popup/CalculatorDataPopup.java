/*
 * Shows a full-screen list of CalculatorDefaultDataBean choices and hands the chosen one back
 * through ItemSelectListener. The constructor fills a vertical RecyclerView through a
 * CalculatorAdapter built with loanType, draws a custom divider between rows and configures the
 * window. showDelayed posts message 0, and the handler shows the window 50 ms later, centred on
 * the decor view of the activity held by the application bean. Selecting a row closes the popup,
 * and so does releasing a touch above or below the list.
 */
package ui.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.MyApplication;

import com.xn.rhinoceroscredit.R;
import com.zh.androidtweak.utils.VLogUtils;

import java.util.List;

import model.CalculatorDefaultDataBean;

import ui.adapter.BaseAdapter2;
import ui.adapter.CalculatorAdapter;
import ui.base.BaseViewHolder;

import utils.PopupHelper;

/**
 * Description: 计算器数据选择
 */

public class CalculatorDataPopup extends PopupWindow {

    private View contentView;
    private Activity activity;
    private RecyclerView recyclerView;
    private CalculatorAdapter adapter;

    /**
     * Uses the no-argument Handler constructor, so it is tied to the looper of the constructing
     * thread, which must have one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    CalculatorDataPopup.this.showAtLocation(MyApplication.getInstance().getApplicationBean().getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    CalculatorDataPopup.this.update();
                    break;
            }
        }
    };

    public interface ItemSelectListener {
        void onItemSelected(CalculatorDefaultDataBean data);
    }


    public CalculatorDataPopup(final Activity activity, String loanType,
                               List<CalculatorDefaultDataBean> list, final ItemSelectListener listener) {
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_calculate_data, null);

        recyclerView = contentView.findViewById(R.id.recyclerView);
        PopupHelper.setupPopup(this,true);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(activity,DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(activity,R.drawable.custom_divider));

        recyclerView.addItemDecoration(dividerItemDecoration);

        recyclerView.setLayoutManager(manager);
        adapter = new CalculatorAdapter(activity, loanType);
        recyclerView.setAdapter(adapter);
        // The list goes to the adapter after the adapter is attached. The click callback below
        // reads rows from the list the adapter passes back, not from this parameter.
        adapter.setData(list);

        adapter.setItemActionListener(new BaseAdapter2.OnItemActionListener() {
            @Override
            public void onItemClick(BaseViewHolder holder, int position, List list) {
                // A null entry at position is ignored, with no dismiss and no callback.
                CalculatorDefaultDataBean calculatorDefaultDataBean = (CalculatorDefaultDataBean) list.get(position);
                if (calculatorDefaultDataBean != null) {
                    // Dismisses before notifying, so the listener runs while the popup is already
                    // closing.
                    CalculatorDataPopup.this.dismiss();
                    listener.onItemSelected(calculatorDefaultDataBean);
                }
            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, int position, List list) {

            }
        });

        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);

        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置弹出窗体可获得焦点
        this.setFocusable(true);

        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.showPopupAnimation);

        this.setOutsideTouchable(true);
        // An empty, non-null background; on older platform versions PopupWindow relies on a
        // background to dismiss on outside touches and the back key.
        this.setBackgroundDrawable(new BitmapDrawable());

        // 点击列表区域以外时关闭弹框
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // y is measured from the top of contentView and compared with the list's top and
                // bottom edges. With the list spanning 300 to 900, an ACTION_UP at y = 200 or y =
                // 950 dismisses, while one at y = 500 does not.
                int height = recyclerView.getTop();
                int y = (int) event.getY();
                int height2 = recyclerView.getBottom();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height || y > height2) {
                        CalculatorDataPopup.this.dismiss();
                    }
                }
                // Returning true consumes every event reaching contentView, including the down
                // event, so the matching ACTION_UP is delivered here.
                return true;
            }
        });
    }



    public void showDelayed() {
        try {
            handler.sendEmptyMessageDelayed(0, 50);
        } catch (Exception e) {
           VLogUtils.e(e.getMessage());
        }
    }
}
