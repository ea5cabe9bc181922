/*
 * Builds the paper-service home screen: it inflates a layout, loads a banner image that opens an
 * introduction screen when tapped, and wires four order buttons to open the paper order form with
 * a type code and a price hint. onCreateView looks up the views and then calls initClickEvents,
 * which needs the buttons to be assigned already. onResume logs a page view and asks ImageUtil to
 * preload three image URLs. onDestroy cancels queued Volley requests that carry this fragment's
 * tag.
 */
package com.calnelio.nine.home.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.calnelio.nine.R;
import com.calnelio.nine.base.BaseFragment;
import com.calnelio.nine.create.service.CreatePaperOrderActivity;
import com.calnelio.nine.home.service.activity.ServiceIntroduceActivity;
import com.calnelio.nine.util.Constant;
import com.calnelio.nine.util.ImageUtil;
import com.calnelio.nine.util.VolleyUtils;

import java.util.List;
import java.util.Map;

public class PaperProductFragment extends BaseFragment {

    private SimpleAdapter adapter;

    private List<Map<String, Object>> dataList;

    ImageView bannerImage01;
    TextView bannerTitle;
    TextView bannerDescribe;
    Button bachelorDetail, bachelorContact, masterDetail, masterContact, inServiceDetail, inServiceContact, journalPaperDetail, journalPaperContact;

    /**
     * The class name serves as the request tag, so onDestroy can use Volley's cancelAll to cancel
     * exactly the requests filed under this fragment's tag.
     */
    @Override
    public String getRequestTag() {
        return PaperProductFragment.class.getName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View itemView = inflater.inflate(R.layout.service_home, container, false);

        bannerImage01 = (ImageView) itemView.findViewById(R.id.bannerImage01);
        ImageUtil.handleImageView(this.getContext(), Constant.URL_BANNER_01, bannerImage01);
        bannerImage01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                log("论文服务-首页Banner");
                Intent intent = new Intent(getActivity(), ServiceIntroduceActivity.class);
                startActivity(intent);
            }
        });

        // These four lookups must come before initClickEvents, which copies the fields into an
        // array; a button that is still null there would throw when setOnClickListener is called
        // on it.
        bachelorContact = (Button) itemView.findViewById(R.id.bachelorContact);
        masterContact = (Button) itemView.findViewById(R.id.masterContact);
        inServiceContact = (Button) itemView.findViewById(R.id.inServiceContact);
        journalPaperContact = (Button) itemView.findViewById(R.id.journalPaperContact);

        initClickEvents();
        return itemView;
    }

    private void initClickEvents() {
        // createOrderArray, types and priceTipsArray are parallel: index i links a button to its
        // type code and its price hint. All three must keep the same order, and the two string
        // arrays need at least as many entries as there are buttons.
        Button[] createOrderArray = {bachelorContact, masterContact, inServiceContact, journalPaperContact};
        String[] types = {"11", "12", "13", "14"};
        String[] priceTipsArray = {"价格预估「专：400 - 680r | 本：780 - 1600r」",
                "价格预估「硕：8500 - 13000r | 博：不同专业差异较大，请直接咨询客服」",
                "价格预估「硕：9000 - 15000r」",
                "价格预估：35000r + " };

        for (int i = 0; i < createOrderArray.length; ++i) {
            // Copying i into a final local gives each anonymous listener its own index. For
            // example, the listener on masterContact keeps 1, so it sends type "12" and the second
            // price hint.
            final int finalI = i;
            createOrderArray[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), CreatePaperOrderActivity.class);
                    intent.putExtra("type", types[finalI]);
                    intent.putExtra(Constant.PRICE_TIPS, priceTipsArray[finalI]);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {}

    @Override
    public void onDestroy() {
        super.onDestroy();
        VolleyUtils.getRequestQueue(getActivity()).cancelAll(getRequestTag());
    }

    @Override
    public void onResume() {
        super.onResume();
        log("pv_ps_首页");
        // Preloading runs on every resume, not only the first, so each return to this screen asks
        // ImageUtil for the three images again.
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
