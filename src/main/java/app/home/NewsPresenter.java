/*
 * Loads paged article lists for two screens and opens an article's link in a web activity. The
 * constructor used decides which view binding is set: loadNewsPage touches only consultBinding and
 * loadHomeNewsPage only homeNewBinding, so each must be called on a presenter built with the
 * matching binding. Both loaders ask for ten articles per page, replace the adapter's data on page
 * 0 and append on later pages, and switch to a no-more-data state when a page is empty or past the
 * last one. Every callback ends the refresh layout's refresh and load-more. setupRecycler must run
 * first to create newsAdapter.
 */
package app.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.xn.rhinoceroscredit.databinding.FragmentConsultBinding;
import com.xn.rhinoceroscredit.databinding.FragmentHomeNewBinding;

import java.util.HashMap;

import manager.RequestUtils2;

import model.ConsultListBean;
import model.NewsDetailBean;

import ui.activity.JSBridgeWebActivity;
import ui.adapter.ConsultAdapter;

import com.zh.networkframe.callback.HttpCallback;

import utils.LoadingManager;

/**
 * 资讯页展示更新
 */

public class NewsPresenter {

    /**
     * Created by setupRecycler and shared by both list loaders; it stays null until that method
     * runs.
     */
    private ConsultAdapter newsAdapter;
    private Activity activity;
    /**
     * Only one of the two bindings is set, depending on the constructor; the other stays null.
     */
    private FragmentHomeNewBinding homeNewBinding;
    private FragmentConsultBinding consultBinding;

    //资讯列表菜单页面初始化
    public NewsPresenter(Activity activity, FragmentConsultBinding consultBinding) {
        this.activity = activity;
        this.consultBinding = consultBinding;
    }

    //资讯首页初始化
    public NewsPresenter(Activity activity, FragmentHomeNewBinding homeNewBinding) {
        this.activity = activity;
        this.homeNewBinding = homeNewBinding;
    }

    //资讯列表布局的转换
    public ConsultAdapter setupRecycler(RecyclerView recycler) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(layoutManager);
        // Replaces newsAdapter on each call, so the loaders fill whichever adapter was set up
        // last.
        newsAdapter = new ConsultAdapter(activity);
        recycler.setAdapter(newsAdapter);
        return newsAdapter;
    }

    //请求资讯列表
    public void loadNewsPage(int pageIndex, boolean isShowLoading) {
        // The loading indicator is shown here, and the request helper receives false. It is
        // dismissed 100 ms after a success, or at once on any error callback.
        if (isShowLoading) {
            LoadingManager.getInstance().showDefaultLoading();
        }
        final HashMap<String, Object> map = new HashMap<>();
        map.put("instanceCode", "XNXY_INFOFMATION");
        map.put("sceneCode", "XNXY_INFORMATION");
        // pageIndex is sent as text, and the callbacks treat 0 as the first page. pageSize is
        // fixed at ten.
        map.put("pageIndex", pageIndex + "");
        map.put("pageSize", "10");

        RequestUtils2.getInstance().sendRequestWithOtherParams("https://api.app.example/mhall/common/article/index.json", map, false, new HttpCallback() {
            @Override
            public void transferSuccess(String tag, String value) {
                super.transferSuccess(tag, value);
                ConsultListBean consultBean = JSON.parseObject(value, ConsultListBean.class);
                // A page counts as empty when the parse is null, the page object is null, the
                // result list is null, or the list is empty. On page 0 that means there is no
                // content at all, so the list is hidden and the no-data view shown. On a later
                // page it means the end, so the prompt text is set and further load-more is turned
                // off.
                if (consultBean == null || consultBean.getArticleMsgBOPage() == null || consultBean.getArticleMsgBOPage().getResultObj() == null || consultBean.getArticleMsgBOPage().getResultObj().size() <= 0) { //页面无内容
                    if (pageIndex == 0) {
                        consultBinding.recyclerView.setVisibility(View.GONE);
                        consultBinding.layoutNoData.noData.setVisibility(View.VISIBLE);
                        consultBinding.smartRefreshLayout.finishRefresh();
                        consultBinding.smartRefreshLayout.finishLoadMore();
                    } else {
                        consultBinding.tvHeadPrompt.setText("已经到底了喔～");
                        consultBinding.ivGif.setVisibility(View.GONE);
                        consultBinding.smartRefreshLayout.setNoMoreData(true);//全部加载完毕
                        consultBinding.smartRefreshLayout.finishRefresh();
                        consultBinding.smartRefreshLayout.finishLoadMore();
                    }
                } else {
                    if (newsAdapter != null) {
                        // Items are shown only while pageIndex is below the reported total page
                        // count. With totalPage 3, pages 0, 1 and 2 load, and a reply for page 3
                        // is treated as the end even if it has items.
                        if (pageIndex < consultBean.getArticleMsgBOPage().getTotalPage()) {
                            if (pageIndex == 0) {
                                consultBinding.recyclerView.setVisibility(View.VISIBLE);
                                consultBinding.layoutNoData.noData.setVisibility(View.GONE);
                                // Page 0 replaces the adapter's data, so a pull-to-refresh
                                // restarts the list; later pages append to it.
                                newsAdapter.setData(consultBean.getArticleMsgBOPage().getResultObj());
                            } else {
                                newsAdapter.appendAllRefresh(consultBean.getArticleMsgBOPage().getResultObj());
                            }
                            consultBinding.smartRefreshLayout.finishRefresh();
                            consultBinding.smartRefreshLayout.finishLoadMore();
                        } else {
                            consultBinding.tvHeadPrompt.setText("已经到底了喔～");
                            consultBinding.ivGif.setVisibility(View.GONE);
                            consultBinding.smartRefreshLayout.setNoMoreData(true);
                            consultBinding.smartRefreshLayout.finishRefresh();
                            consultBinding.smartRefreshLayout.finishLoadMore();
                        }
                    } else {
                        // Without an adapter the items are dropped, but the refresh layout is
                        // still released.
                        consultBinding.smartRefreshLayout.finishRefresh();
                        consultBinding.smartRefreshLayout.finishLoadMore();
                    }
                }

                //延迟关闭弹窗
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoadingManager.getInstance().dismissLoading();
                    }
                }, 100);
            }

            @Override
            public void errorData(String code, String message, String data) {
                super.errorData(code, message, data);
                consultBinding.smartRefreshLayout.finishRefresh();
                consultBinding.smartRefreshLayout.finishLoadMore();
                LoadingManager.getInstance().dismissLoading();
            }

            @Override
            public void error(int statusCode) {
                super.error(statusCode);
                consultBinding.smartRefreshLayout.finishRefresh();
                consultBinding.smartRefreshLayout.finishLoadMore();
                LoadingManager.getInstance().dismissLoading();
            }

            @Override
            public void noNetwork(String from) {
                super.noNetwork(from);
                consultBinding.smartRefreshLayout.finishRefresh();
                consultBinding.smartRefreshLayout.finishLoadMore();
                LoadingManager.getInstance().dismissLoading();
            }
        });
    }

    //请求首页资讯列表
    public void loadHomeNewsPage(int pageIndex, boolean isShowLoading) {
        // Same request and paging as loadNewsPage, but isShowLoading is passed to the request
        // helper instead of showing the indicator here, and the results update the home screen's
        // binding.
        final HashMap<String, Object> map = new HashMap<>();
        map.put("instanceCode", "XNXY_INFOFMATION");
        map.put("sceneCode", "XNXY_INFORMATION");
        map.put("pageIndex", pageIndex + "");
        map.put("pageSize", "10");

        RequestUtils2.getInstance().sendRequestWithOtherParams("https://api.app.example/mhall/common/article/index.json", map, isShowLoading, new HttpCallback() {
            @Override
            public void transferSuccess(String tag, String value) {
                super.transferSuccess(tag, value);
                ConsultListBean consultBean = JSON.parseObject(value, ConsultListBean.class);
                if (consultBean == null || consultBean.getArticleMsgBOPage() == null || consultBean.getArticleMsgBOPage().getResultObj() == null || consultBean.getArticleMsgBOPage().getResultObj().size() <= 0) { //页面无内容
                    if (pageIndex == 0) {
                        // An empty first page hides the list and shows imgBottomTwo in its place.
                        homeNewBinding.rvHomeNewsList.setVisibility(View.GONE);
                        homeNewBinding.smartRefreshLayout.finishRefresh();
                        homeNewBinding.smartRefreshLayout.finishLoadMore();
                        homeNewBinding.imgBottomTwo.setVisibility(View.VISIBLE);
                    } else {
                        // A later empty page clears the prompt text. It also hides the bottom
                        // refresh bar and sets its height to zero, so the bar takes no space.
                        homeNewBinding.tvHeadPrompt.setText("");
                        homeNewBinding.ivGif.setVisibility(View.GONE);
                        homeNewBinding.smartRefreshLayout.setNoMoreData(true);//全部加载完毕
                        homeNewBinding.smartRefreshLayout.finishRefresh();
                        homeNewBinding.smartRefreshLayout.finishLoadMore();
                        homeNewBinding.llayoutRefreshBottom.setVisibility(View.GONE);
                        ViewGroup.LayoutParams layoutParams = homeNewBinding.llayoutRefreshBottom.getLayoutParams();
                        layoutParams.height = 0;
                        homeNewBinding.llayoutRefreshBottom.setLayoutParams(layoutParams);
                    }
                } else {
                    if (newsAdapter != null) {
                        if (pageIndex < consultBean.getArticleMsgBOPage().getTotalPage()) {
                            if (pageIndex == 0) {
                                homeNewBinding.rvHomeNewsList.setVisibility(View.VISIBLE);
                                // A non-empty first page hides imgBottomTwo again, undoing an
                                // earlier empty state.
                                homeNewBinding.imgBottomTwo.setVisibility(View.GONE);
                                newsAdapter.setData(consultBean.getArticleMsgBOPage().getResultObj());
                            } else {
                                newsAdapter.appendAllRefresh(consultBean.getArticleMsgBOPage().getResultObj());
                            }
                            homeNewBinding.smartRefreshLayout.finishRefresh();
                            homeNewBinding.smartRefreshLayout.finishLoadMore();
                        } else {
                            homeNewBinding.tvHeadPrompt.setText("");
                            homeNewBinding.ivGif.setVisibility(View.GONE);
                            homeNewBinding.smartRefreshLayout.setNoMoreData(true);
                            homeNewBinding.smartRefreshLayout.finishRefresh();
                            homeNewBinding.smartRefreshLayout.finishLoadMore();
                            // Reaching the last page shows imgBottomOne, whereas an empty first
                            // page shows imgBottomTwo.
                            homeNewBinding.imgBottomOne.setVisibility(View.VISIBLE);
                            homeNewBinding.llayoutRefreshBottom.setVisibility(View.GONE);
                            ViewGroup.LayoutParams layoutParams = homeNewBinding.llayoutRefreshBottom.getLayoutParams();
                            layoutParams.height = 0;
                            homeNewBinding.llayoutRefreshBottom.setLayoutParams(layoutParams);
                        }
                    } else {
                        // Without an adapter the items are dropped, but the refresh layout is
                        // still released.
                        homeNewBinding.smartRefreshLayout.finishRefresh();
                        homeNewBinding.smartRefreshLayout.finishLoadMore();
                    }
                }

                //延迟关闭弹窗
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoadingManager.getInstance().dismissLoading();
                    }
                }, 100);
            }

            @Override
            public void errorData(String code, String message, String data) {
                // Any failure callback ends refresh and load-more and dismisses the indicator
                // immediately, leaving the current list and the bottom views unchanged.
                super.errorData(code, message, data);
                homeNewBinding.smartRefreshLayout.finishRefresh();
                homeNewBinding.smartRefreshLayout.finishLoadMore();
                LoadingManager.getInstance().dismissLoading();
            }

            @Override
            public void error(int statusCode) {
                super.error(statusCode);
                homeNewBinding.smartRefreshLayout.finishRefresh();
                homeNewBinding.smartRefreshLayout.finishLoadMore();
                LoadingManager.getInstance().dismissLoading();
            }

            @Override
            public void noNetwork(String from) {
                super.noNetwork(from);
                homeNewBinding.smartRefreshLayout.finishRefresh();
                homeNewBinding.smartRefreshLayout.finishLoadMore();
                LoadingManager.getInstance().dismissLoading();
            }
        });
    }

    //点击资讯事件
    public void openArticle(final ConsultListBean.ArticleMsgBOPageEntity.ResultObjEntity articleEntity) {
        // Requests the link for one article by its id and category id, both sent as text. The web
        // activity starts only if the reply parses and has a non-empty link; otherwise nothing
        // visible happens.
        final HashMap<String, Object> map = new HashMap<>();
        map.put("id", articleEntity.getId() + "");
        map.put("categoryId", articleEntity.getCategoryId() + "");
        map.put("instanceCode", "XNXY_INFOFMATION");
        map.put("sceneCode", "XNXY_INFORMATION");
        RequestUtils2.getInstance().sendRequestWithOtherParams("https://api.app.example/mhall/common/articleData/lookLink.json", map, true, new HttpCallback() {
            @Override
            public void transferSuccess(String tag, String value) {
                super.transferSuccess(tag, value);
                NewsDetailBean articleLinkBean = JSON.parseObject(value, NewsDetailBean.class);
                if (articleLinkBean != null && articleLinkBean.getData() != null && !TextUtils.isEmpty(articleLinkBean.getData().getLink())) {
                    Intent intent = new Intent(activity, JSBridgeWebActivity.class);
                    // The link reaches JSBridgeWebActivity in the extra named url.
                    intent.putExtra("url", articleLinkBean.getData().getLink());
                    activity.startActivity(intent);
                }
            }
        });
    }

}
