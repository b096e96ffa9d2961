/*
 * Lets the user pick a performance, a ticket price and a ticket count for a concert, then passes
 * the order on to RaiseGoodsSubmitActivity. onCreate copies the extras sent by the details screen,
 * binds the views, requests the concert's plans and sets up two grids of square cells.
 * handleGoodsMessage then fills these grids with the plans and with the first plan's tickets. The
 * count shown in totalNum is the state onClick works from: each click parses it, the minus and
 * plus buttons step it between 0 and maxNum, and totalPrice is recomputed from it and unitPrice.
 */
package com.dalritia.sound.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalritia.sound.R;
import com.dalritia.sound.adapter.ConcertPlanAdapter;
import com.dalritia.sound.adapter.ConcertTicketAdapter;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.ConcertGoodsResultBean;
import com.dalritia.sound.domain.ConcertPlanBean;
import com.dalritia.sound.domain.ConcertTicketBean;
import com.dalritia.sound.net.ApiClient;
import com.dalritia.sound.view.GridViewToScrollView;

import java.util.ArrayList;
import java.util.List;

public class RaiseGoodsActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout nextLayout;

    private ConcertGoodsResultBean result;

    private List<ConcertPlanBean> plans = new ArrayList<ConcertPlanBean>();
    List<ConcertTicketBean> tickets = new ArrayList<ConcertTicketBean>();
    private Handler goodsHandler = new RaiseGoodsHandler(this);

    private TextView titleView;

    GridViewToScrollView timeGrid;
    private GridViewToScrollView priceGrid;
    private FrameLayout goodsLayout;

    private ConcertPlanAdapter timeAdapter;
    ConcertTicketAdapter priceAdapter;

    private String imageUrl;
    private String title;
    private String takeAddress;
    private long concertId;
    private long safeMoney;
    private long expressMoney;

    private Context context;

    private ImageView leftImage;

    /**
     * No method of this class assigns unitPrice, maxNum, ticketId or selectedView, so until they
     * are set from outside, unitPrice and maxNum stay 0.
     */
    long unitPrice;
    long maxNum;
    long totalPrice;
    View selectedView;
    /**
     * Id of the chosen plan; it starts at 0 and is set to the first plan's id when plans arrive.
     */
    long timeId = 0l;
    Button subtractButton;
    Button addButton;
    TextView totalNum;
    TextView totalPriceText;
    long ticketId;

    private int screenWidth;

    /** 展示查询到的场次信息 */
    private void showPlans(ConcertGoodsResultBean result) {
        // Only ever called with a non-empty list, so the first plan always exists; it becomes the
        // default timeId, and its tickets fill the price grid.
        plans = result.getData();
        if (plans.size() > 0) {
            this.timeId = result.getData().get(0).getId();
        }
        timeAdapter.setItems(plans);
        tickets = result.getData().get(0).getConcertTickets();

        priceAdapter.setItems(tickets);
    }

    /** 加载票务信息 */
    private void loadPlans() {
        // GET for the concert's plans; the reply is posted to goodsHandler.
        String url = String.format("http://api.raise.example/concerts/%d/plans", concertId);
        ApiClient.get(url, goodsHandler);
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.raise_goods_title);
        leftImage = (ImageView) findViewById(R.id.left_Image);

        leftImage.setVisibility(View.VISIBLE);
        leftImage.setImageResource(R.drawable.main_back_style);
        leftImage.setOnClickListener(this);

        nextLayout = (LinearLayout) findViewById(R.id.ll_next);
        nextLayout.setOnClickListener(this);

        timeGrid = (GridViewToScrollView) findViewById(R.id.goods_time_gridview);
        priceGrid = (GridViewToScrollView) findViewById(R.id.goods_price_gridview);
        goodsLayout = (FrameLayout) findViewById(R.id.goods_fl);
        subtractButton = (Button) findViewById(R.id.subtract_prcenum);
        addButton = (Button) findViewById(R.id.add_price);
        totalNum = (TextView) findViewById(R.id.total_num);
        totalPriceText = (TextView) findViewById(R.id.total_price);

        subtractButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so the disabling must come after it; the plus
        // and minus branches of onClick re-enable each other.
        subtractButton.setClickable(false);
        addButton.setClickable(false);

    }

    /** 处理返回的消息 */
    protected void handleGoodsMessage(Message msg) {
        String response = msg.obj.toString();
        result = gson.fromJson(response, ConcertGoodsResultBean.class);
        // A non-zero status or an empty plan list hides the selection area and the next button,
        // leaving only the no-data toast.
        if (result.getStatus() == 0 && result.getData().size() > 0) {
            showPlans(result);
        } else {
            ToastUtil.showShortToast(context, R.string.raise_no_data);
            goodsLayout.setVisibility(View.GONE);
            nextLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Every click, even back, parses totalNum first, so it must always hold a plain integer.
        int num = Integer.parseInt(totalNum.getText().toString());
        switch (v.getId()) {
        case R.id.left_Image:
            finishWithTransition();
            break;
        case R.id.ll_next:
            // A total of 0 means no priced ticket or a count of 0 was chosen, so nothing is
            // submitted.
            if (totalPrice == 0) {
                ToastUtil.showShortToast(context, R.string.raise_performance_select);
            } else {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("urlImg", imageUrl);
                bundle.putString("titleName", title);
                bundle.putString("takeAddress", takeAddress);
                bundle.putInt("ticketNum", num);
                bundle.putLong("pid", concertId);
                bundle.putLong("ticketId", ticketId);
                bundle.putLong("totalPrice", totalPrice);
                bundle.putLong("timeId", timeId);
                bundle.putLong("expressMoney", expressMoney);
                bundle.putLong("safeMoney", safeMoney);
                intent.setClass(context, RaiseGoodsSubmitActivity.class);
                intent.putExtras(bundle);
                startActivityWithTransition(intent);
            }
            break;
        case R.id.subtract_prcenum:
            addButton.setClickable(true);
            // Minus at 0 keeps the count at 0 and disables itself; otherwise the count drops by
            // one. Either way plus is re-enabled.
            if (num == 0) {
                subtractButton.setClickable(false);
                totalNum.setText("0");
            } else {
                num--;
                totalNum.setText(String.valueOf(num));
            }
            // Prices are in hundredths: 2 tickets at 38000 give a totalPrice of 76000, shown as ¥
            // 760, with integer division dropping any remainder.
            totalPrice = num * unitPrice;
            totalPriceText.setText("¥ " + totalPrice/100);
            break;
        case R.id.add_price:
            subtractButton.setClickable(true);
            // Plus at or above maxNum shows maxNum and disables itself; otherwise the count rises
            // by one. Either way minus is re-enabled.
            if (num >= maxNum) {
                totalNum.setText(String.valueOf(maxNum));
                addButton.setClickable(false);
            } else {
                num++;
                totalNum.setText(String.valueOf(num));
            }
            totalPrice = num * unitPrice;
            totalPriceText.setText("¥ " + totalPrice/100);
            break;

        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raise_goods);

        context = this;
        Intent intent = getIntent();
        // The details screen puts the id as an int, so it is read with getIntExtra and widened to
        // long, with -1 if it is absent.
        concertId = intent.getIntExtra("id", -1);
        imageUrl = intent.getStringExtra("urlImg");
        title = intent.getStringExtra("title");
        takeAddress = intent.getStringExtra("takeAddress");
        safeMoney = intent.getLongExtra("safeMoney", 0);
        expressMoney = intent.getLongExtra("expressMoney", 0);
        initViews();
        // The plans request goes out before the adapters below exist. showPlans uses both
        // adapters, so the reply must be handled only after onCreate has created them.
        loadPlans();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        int itemPadding = getResources().getDimensionPixelSize(R.dimen.space_vertical);
        // Two columns with three paddings, one at each edge and one for the gap: on a 1080-pixel
        // screen with 24-pixel padding, (1080 - 72) / 2 = 504. The division is already an integer
        // one, so Math.floor changes nothing.
        int columnWidth = (int) Math.floor((screenWidth - itemPadding * (2 + 1)) / 2);
        timeGrid.setColumnWidth(columnWidth);
        timeAdapter = new ConcertPlanAdapter(context);
        // Each cell is a square whose side is the column width.
        timeAdapter.setLayoutSize(columnWidth, columnWidth);
        timeGrid.setAdapter(timeAdapter);

        priceGrid.setColumnWidth(columnWidth);
        priceAdapter = new ConcertTicketAdapter(context);
        priceAdapter.setLayoutSize(columnWidth, columnWidth);
        priceGrid.setAdapter(priceAdapter);
        priceGrid.setOnItemClickListener(new RaiseGoodsTicketItemClickListener(this));
        timeGrid.setOnItemClickListener(new RaiseGoodsPlanItemClickListener(this));

    }
}
