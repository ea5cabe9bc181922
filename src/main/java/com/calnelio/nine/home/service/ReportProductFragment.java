/*
 * Shows three report products, each with an image loaded through ImageUtil and a button that opens
 * the report order form with a type code and a price hint. All view lookups, image loads and click
 * wiring happen in onCreateView before it returns the view. onResume logs a page view and preloads
 * the same three image URLs used in the list. onDestroy cancels Volley requests tagged with this
 * class's name.
 */
package com.calnelio.nine.home.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.calnelio.nine.R;
import com.calnelio.nine.base.BaseFragment;
import com.calnelio.nine.create.service.CreateReportOrderActivity;
import com.calnelio.nine.util.Constant;
import com.calnelio.nine.util.ImageUtil;
import com.calnelio.nine.util.VolleyUtils;

public class ReportProductFragment extends BaseFragment {

    ImageView paperReportImageView, taskReportImageView, literatureReportImageView;
    Button paperReportCreateBtn, taskReportCreateBtn, literatureReportCreateBtn;

    @Override
    public String getRequestTag() {
        return ReportProductFragment.class.getName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View itemView = inflater.inflate(R.layout.paper_product_list, container, false);

        paperReportCreateBtn = (Button) itemView.findViewById(R.id.paperReportCreateBtn);
        taskReportCreateBtn = (Button) itemView.findViewById(R.id.taskReportCreateBtn);
        literatureReportCreateBtn = (Button) itemView.findViewById(R.id.literatureReportCreateBtn);
        // The paper report image field is read from the thesisReportImageView id; because the
        // field and id names differ, searching by the field name will not find the layout id.
        paperReportImageView = (ImageView) itemView.findViewById(R.id.thesisReportImageView);
        taskReportImageView = (ImageView) itemView.findViewById(R.id.taskReportImageView);
        literatureReportImageView = (ImageView) itemView.findViewById(R.id.literatureReportImageView);
        // Each image view gets the URL at the same position as its button in createOrderArray
        // below: 01 for paper, 02 for task and 03 for literature.
        ImageUtil.handleImageView(this.getContext(), Constant.URL_MASTER_01, paperReportImageView);
        ImageUtil.handleImageView(this.getContext(), Constant.URL_MASTER_02, taskReportImageView);
        ImageUtil.handleImageView(this.getContext(), Constant.URL_MASTER_03, literatureReportImageView);

        // Button i sends types[i] and priceTipsArray[i]. For example, the literature button at
        // index 2 sends "17" with the third hint. The loop is bounded by the button array, so each
        // string array must have at least three entries.
        Button[] createOrderArray = {paperReportCreateBtn, taskReportCreateBtn, literatureReportCreateBtn};
        String[] types = {"15", "16", "17"};
        String[] priceTipsArray = {"价格预估: 本专60-180r | 硕士200-360r | 博士：400r+",
                "价格预估: 本专60-80r | 硕士160-320r | 博士：400r+",
                "价格预估: 本专120-200r | 硕士200-360r | 博士：400r+"};
        for (int i = 0; i < createOrderArray.length; ++i) {
            // finalI gives each listener its own fixed index, since the anonymous class can only
            // capture an effectively final local and i keeps changing.
            final int finalI = i;
            createOrderArray[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), CreateReportOrderActivity.class);
                    intent.putExtra("type", types[finalI]);
                    intent.putExtra(Constant.PRICE_TIPS, priceTipsArray[finalI]);
                    startActivity(intent);
                }
            });
        }
        return itemView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancelAll matches requests by the tag that getRequestTag returns, so only this
        // fragment's requests are dropped.
        VolleyUtils.getRequestQueue(getActivity()).cancelAll(getRequestTag());
    }

    @Override
    public void onResume() {
        super.onResume();
        log("pv_ps_首页");
        onPreloadImage();
    }

    public void onPreloadImage() {
        ImageUtil.handleImageViewPreload(getContext(), Constant.URL_MASTER_01);
        ImageUtil.handleImageViewPreload(getContext(), Constant.URL_MASTER_02);
        ImageUtil.handleImageViewPreload(getContext(), Constant.URL_MASTER_03);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
