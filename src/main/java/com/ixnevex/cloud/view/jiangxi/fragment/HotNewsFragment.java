/*
 * Shows a news page made of a banner, built from the first component of a fetched article list,
 * followed by sections built from the remaining components according to each component's widget
 * value. onCreateView injects the views, initViews wires the banner clicks and pull-to-refresh,
 * and getData requests the list; the first load and every refresh both go through getData. On
 * success the answer replaces hotList, setBanner and setHotList rebuild the screen, and the raw
 * answer is stored under "hot_news_fragment". On a failure before anything has been shown, that
 * stored answer is parsed and rendered the same way. Section rows come from setItem and
 * setDoubleItem, which place two elements per row, and tile clicks open the element through
 * Utils.openDetails.
 */
package com.ixnevex.cloud.view.jiangxi.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.flyco.banner.anim.select.ZoomInEnter;
import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.assembly.util.ConfiguRation;
import com.ixnevex.cloud.banner.BannerItem;
import com.ixnevex.cloud.banner.SimpleImageBanner;
import com.ixnevex.cloud.view.exception.ExceptionApplication;
import com.ixnevex.cloud.view.jiangxi.NavigateListActivity;
import com.ixnevex.cloud.view.jiangxi.R;
import com.ixnevex.cloud.view.model.Column;
import com.ixnevex.cloud.view.model.arrt.Component;
import com.ixnevex.cloud.view.model.arrt.Element;
import com.ixnevex.cloud.view.model.arrt.Image;
import com.ixnevex.cloud.view.model.arrt.ListDataReciver;
import com.ixnevex.cloud.view.model.arrt.OtherField;
import com.ixnevex.cloud.view.ui.YImageView;
import com.ixnevex.cloud.view.utils.Utils;
import com.ixnevex.reslib.util.DataInvokeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HotNewsFragment extends Fragment {

    /**
     * Made visible when the view is created and hidden as soon as either getData callback returns,
     * whether or not it succeeded.
     */
    @ViewInject(R.id.mLoadingIconLayout)
    private RelativeLayout mLoadingIconLayout;
    private View homeView;
    private SimpleImageBanner banner;
    /**
     * Rebuilt by setBanner and handed to the banner as its source. The banner click handler
     * indexes this list by position, so it must hold the same items, in the same order, as the
     * banner shows.
     */
    private ArrayList<BannerItem> mBanners = new ArrayList<BannerItem>();
    /**
     * Stays true until a success that carries components, or until the first failure. Failure
     * reads the stored answer only while this is true, so the cache is used at most once.
     */
    private boolean first = true;
    private Context mContext = null;
    /**
     * Components of the last rendered answer. Index 0 feeds the banner and indexes 1 and up feed
     * the sections. It is created in initViews, which must run before any callback touches it.
     */
    private List<Component> hotList = null;

    @ViewInject(R.id.parentLine)
    private LinearLayout parentLine;

    @ViewInject(R.id.hotScrollView)
    private PullToRefreshScrollView refreshScrollView;

    /**
     * Persists the raw answer under "hot_news_fragment" so that a later first-load failure can
     * render it.
     */
    private ConfiguRation mConfig;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters. Injection fills the @ViewInject fields before mLoadingIconLayout is
        // used, and initViews sets up hotList, mConfig and the listeners before getData's
        // callbacks can read them.
        homeView = inflater.inflate(R.layout.fragment_spec_news, container, false);
        ViewUtils.inject(this, homeView);
        mLoadingIconLayout.setVisibility(View.VISIBLE);
        initViews();
        getData();
        return homeView;
    }

    private void initViews() {

        // The hosting activity is used both to inflate the section layouts and to build mConfig.
        mContext = getActivity();
        mConfig  = new ConfiguRation(mContext);
        hotList = new ArrayList<>();

        banner = (SimpleImageBanner) homeView.findViewById(R.id.banner);
        // 初始化banner
        banner.setOnItemClickL(new BaseBanner.OnItemClickL() {

            @Override
            public void onItemClick(int position) {
                try {
                    // Each banner item's tag is the Element that setBanner stored, and position
                    // indexes mBanners. Any exception, such as an out-of-range position or a
                    // failed cast, is caught and printed instead of crashing.
                    Element element = (Element) mBanners.get(position).tag;
                    if (element != null) {
                        Utils.openDetails(element.getType(), element.getTitle(), element.getId() + "", element.getUrl(), "show", getContext());
                    } else {
                        Utils.Toast(ExceptionApplication.getInstance(), "打开失败");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        refreshScrollView.getRefreshableView();
        // Only a pull down from the top starts a refresh.
        refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The label shows the current date and time in abbreviated form as the pull
                // header's last-updated text.
                String label = DateUtils.formatDateTime(ExceptionApplication.getInstance(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // A refresh reuses the first-load path. Both callbacks call onRefreshComplete,
                // which ends the pull animation.
                getData();
            }
        });

    }

    /**
     * Builds a separate fragment that carries the column in its arguments under "column". It is
     * called on an existing instance, but it returns the new one and leaves the caller unchanged.
     */
    Fragment newInstance(Column column) {
        HotNewsFragment f = new HotNewsFragment();

        Bundle args = new Bundle();
        args.putSerializable("column", column);
        f.setArguments(args);
        return f;
    }

    /**
     * With one item the indicator is hidden, with two or more the items scroll with a zoom-in
     * selection effect, and with zero the banner is removed from the layout.
     */
    private void setNetImageBanner() {
        if (mBanners.size() > 0) {
            if (mBanners.size() == 1) {
                banner.setIndicatorShow(false);
            }
            banner.setVisibility(View.VISIBLE);
            banner.setSelectAnimClass(ZoomInEnter.class).setSource(mBanners).startScroll();

        } else {
            banner.setVisibility(View.GONE);
        }
    }

    /**
     * Both callbacks receive the network answer and update the views. The final argument is an
     * empty receiver of the same type as the one Suceess is given.
     */
    public void getData() {

        //请求数据

        DataInvokeUtil.getArticleListById("1200", null, 1, 30, new LoadNetworkBack<ListDataReciver>() {
            @Override
            public void Suceess(final ListDataReciver result) {
                mLoadingIconLayout.setVisibility(View.GONE);
                refreshScrollView.onRefreshComplete();
                // The list is cleared before state is checked. An answer with state false or null
                // components therefore leaves hotList empty, while the views keep what they last
                // showed because neither rebuild method runs.
                hotList.clear();
                if (result.state) {
                    if (result.components != null) {
                        // Marks that real data has been shown, so later failures no longer fall
                        // back to the stored copy.
                        first = false;
                        hotList.addAll(result.components);
                        setBanner();
                        setHotList();

                        // The raw answer is written on a new thread. This is the JSON that Failure
                        // reads back when a first load fails.
                        new Thread() {
                            @Override
                            public void run() {
                                mConfig.shardString("hot_news_fragment", result.orginData.toString());
                            }
                        }.start();
                    }
                }
            }

            @Override
            public void Failure(Object obj) {
                refreshScrollView.onRefreshComplete();
                mLoadingIconLayout.setVisibility(View.GONE);
                // Cached data is shown only on a failure before any answer has been shown. Later
                // failures, such as during pull-to-refresh, leave the current views unchanged.
                if (first) {
                    first = false;
                    // An empty default means nothing has been stored yet. TextUtils.isEmpty treats
                    // both null and "" as empty, and in that case the fallback is skipped and the
                    // screen stays blank.
                    String news = mConfig.getShardString("hot_news_fragment","");
                    if(!TextUtils.isEmpty(news)){
                        try {
                            JSONObject dataObject = new JSONObject(news);
                            // The stored text has the same JSON shape that Suceess saved, so
                            // readFromJson rebuilds the components the same way.
                            ListDataReciver result = new ListDataReciver();

                            result.readFromJson(dataObject);
                            hotList.addAll(result.components);

                            setBanner();
                            setHotList();
                        } catch (JSONException e) {
                            // If the stored text cannot be parsed, the stack trace is printed and
                            // no sections are drawn.
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void otherData(String result) {

            }
        }, new ListDataReciver());

    }



    /**
     * Removes every section view first, so each call rebuilds the whole area below the banner. It
     * returns before adding anything when hotList is null or empty.
     */
    protected void setHotList() {
        //清空原数据
        parentLine.removeAllViews();

        // A 10dp top margin, converted to pixels for this device. It is applied only through
        // layoutParams, which means only to section headers and adverts.
        int topMargin = Utils.dpToPx(getContext(), 10);

        if (hotList == null || hotList.size() == 0)
            return;

        // Holds each component's widget value for the switch below. A value with no matching case
        // adds nothing for that component.
        int widget = -2;
        // This single params object is shared by every header and advert added below.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, topMargin, 0, 0);
        // 调略播幻灯数据
        for (int i = 1; i < hotList.size(); i++) {
            Component component = hotList.get(i);
            widget = component.getWidget();
            LinearLayout title;
            TextView tx_name;
            switch (widget) {
                case 6: // 正常区域
                    // The header and its navigate click are added before the element checks, so a
                    // section with no elements or no other_field still shows its title.
                    title = (LinearLayout) View.inflate(ExceptionApplication.getInstance(), R.layout.kd_list_hot_item_title, null);
                    tx_name = (TextView) title.findViewById(R.id.hot_list_item_area_name);
                    tx_name.setText(component.getTitle());
                    setNavigateClick(title, component.getNavigate_id(), component.getTitle());
                    parentLine.addView(title, layoutParams);
                    List<Element> elementList = component.getElement();

                    if (elementList == null || elementList.size() == 0) {
                        break;
                    }

                    OtherField field = component.getOther_field();
                    if (field == null) {
                        break;
                    }
                    // Three flag pairs are handled. Flags 0,0 give paired rows. Flags 1,0 give one
                    // big picture and then paired rows for the rest. Flags 0,1 give one full-width
                    // tile per element. Any other pair, such as 1,1, adds only the header.
                    int have_big = field.getHave_big(); // 有无大图 0无大图，1有大图
                    int display = field.getDisplay(); // 显示方式 0 混显1 图标方式
                    if (have_big == 0 && display == 0) { // 无大图，显示混显
                        setItem(elementList);
                    } else if (have_big == 1 && display == 0) { // 带大图，显示混显
                        RelativeLayout bigpic = (RelativeLayout) View.inflate(mContext, R.layout.kd_list_hot_item_big_pic, null);
                        YImageView bigImg = (YImageView) bigpic.findViewById(R.id.farming_list_item_headpic);
                        TextView bigTitle = (TextView) bigpic.findViewById(R.id.farming_list_item_title);
                        ImageView bigVideoFlag = (ImageView) bigpic.findViewById(R.id.item_videoflag1); // 视频标识


                        // Removes the first element from the list returned by getElement to use as
                        // the big picture. With a single element, the setItem call after it gets
                        // an empty list and adds no rows.
                        Element elementBig = elementList.remove(0);
                        if (elementBig.getType() == 5) {

                            bigVideoFlag.setVisibility(View.VISIBLE);
                        }

                        displayImageRadius(elementBig.getLogo(), bigImg);
                        bigTitle.setText(elementBig.getTitle());
                        setOnClick(bigpic, elementBig);
                        parentLine.addView(bigpic);
                        setItem(elementList);
                    } else if (have_big == 0 && display == 1) { // 无大图，只显示图片
                        // Null elements are skipped. Image sets use setImageArray, and every other
                        // element gets a one-image tile.
                        for (int k = 0; k < elementList.size(); k++) {
                            Element element = elementList.get(k);
                            if (element == null) {
                                continue;
                            }
                            if (isImageSet(element)) {
                                setImageArray(element);
                            } else {
                                RelativeLayout itemLayout = (RelativeLayout) View.inflate(ExceptionApplication.getInstance(), R.layout.collect_item, null);
                                YImageView titleImage = (YImageView) itemLayout.findViewById(R.id.collect_titleImage);
                                ImageView videoFlag = (ImageView) itemLayout.findViewById(R.id.collect_videoFlag);
                                TextView titleText = (TextView) itemLayout.findViewById(R.id.collect_titleText);

                                displayImageRadius(element.getLogo(), titleImage);
                                titleText.setText(element.getTitle());
                                if (element.getType() == 5) { // 视频文张
                                    videoFlag.setVisibility(View.VISIBLE);
                                } else {
                                    videoFlag.setVisibility(View.INVISIBLE);
                                }
                                parentLine.addView(itemLayout);
                                setOnClick(itemLayout, element);
                            }
                        }
                    }
                    break;
                case 8: // 广告
                    // The advert layout is inflated before the check, but it is added only when
                    // the first element exists. Only that element's logo is loaded, with
                    // advertOptions, and no click listener is set.
                    LinearLayout advertLinear = (LinearLayout) View.inflate(ExceptionApplication.getInstance(), R.layout.advert_layout, null);
                    ImageView advert = (ImageView) advertLinear.findViewById(R.id.farming_advert);
                    if (component.getElement() == null || component.getElement().size() == 0 || component.getElement().get(0) == null) { // 广告无数据不显示
                        break;
                    }
                    Utils.ImageLoadler(advert, component.getElement().get(0).getLogo(), advertOptions());
                    parentLine.addView(advertLinear, layoutParams);
                    break;

                case 9: // 我们聚焦区域
                    // Shows the titles of at most two elements, each opening its own element. With
                    // one element the second title is hidden. With a null or empty list the focus
                    // layout is still added, using the visibility set in its layout file.
                    RelativeLayout focus = (RelativeLayout) View.inflate(mContext, R.layout.kd_list_hot_item_focus, null);
                    TextView focus_title1 = (TextView) focus.findViewById(R.id.farming_list_item_focus_title1);
                    TextView focus_title2 = (TextView) focus.findViewById(R.id.farming_list_item_focus_title2);

                    List<Element> focusElements = component.getElement();
                    if (focusElements != null && focusElements.size() != 0) {
                        if (focusElements.size() >= 1) { // 区域 1
                            focus_title1.setVisibility(View.VISIBLE);
                            focus_title1.setText(focusElements.get(0).getTitle());
                            setOnClick(focus_title1, focusElements.get(0));
                        } else {
                            focus_title1.setVisibility(View.GONE);
                        }

                        if (focusElements.size() >= 2) { // 区域 2
                            focus_title2.setVisibility(View.VISIBLE);
                            focus_title2.setText(focusElements.get(1).getTitle());
                            setOnClick(focus_title2, focusElements.get(1));
                        } else {
                            focus_title2.setVisibility(View.GONE);
                        }
                    }
                    parentLine.addView(focus);
                    break;
            }
        }
    }

    /**
     * After each call, j holds the index of the last element that setDoubleItem used, and the
     * loop's j++ moves past it. With five elements, j=0 returns 1, j=2 returns 3 and j=4 returns
     * 4, which gives three rows, the last one with only a left tile.
     */
    protected void setItem(List<Element> elementList) {
        int size = elementList.size();
        int j = 0;
        for (j = 0; j < size; j++) {
            if (j < elementList.size()) {
                j = setDoubleItem(elementList, j);
            } else
                break;
        }
    }


    /**
     * Fills one row from the element at position and, when there is one, the next element. It
     * returns position when only the left side is filled and position+1 when the right side is
     * filled too. Each stub is inflated by making it visible, and the inflated view is then found
     * by its *_inflated id, so the row layout must declare those inflated ids.
     */
    protected int setDoubleItem(List<Element> elementList, int position) {
        Element element = elementList.get(position);
        YImageView leftImg = null;
        TextView leftTitle = null;
        ImageView leftVideoFlag = null;
        YImageView rightImg = null;
        TextView rightTitle = null;
        ImageView rightVideoFlag = null;
        // 填充数据
        LinearLayout rowLayout = (LinearLayout) View.inflate(mContext, R.layout.vs_hotlist_item, null);

        ViewStub leftStub = (ViewStub) rowLayout.findViewById(R.id.vs_one);
        ViewStub leftArrayStub = (ViewStub) rowLayout.findViewById(R.id.vs_one_array);
        ViewStub rightStub = (ViewStub) rowLayout.findViewById(R.id.vs_two);
        ViewStub rightArrayStub = (ViewStub) rowLayout.findViewById(R.id.vs_two_array);
        // Type 2 elements with at least three images are image sets and read images 0 to 2. Any
        // other element shows its logo, with the video flag only for type 5.
        if (isImageSet(element)) {
            leftArrayStub.setVisibility(View.VISIBLE);
            View leftArrayView = rowLayout.findViewById(R.id.vs_one_array_inflated);
            TextView leftTitleArrayImage = (TextView) leftArrayView.findViewById(R.id.farming_list_item_title2_imageArray);
            YImageView leftImg1 = (YImageView) leftArrayView.findViewById(R.id.imgArray1_1);
            YImageView leftImg2 = (YImageView) leftArrayView.findViewById(R.id.imgArray1_2);
            YImageView leftImg3 = (YImageView) leftArrayView.findViewById(R.id.imgArray1_3);

            displayImageRadius(element.getImages().get(0).getSrc(), leftImg1);
            displayImageRadius(element.getImages().get(1).getSrc(), leftImg2);
            displayImageRadius(element.getImages().get(2).getSrc(), leftImg3);
            leftTitleArrayImage.setText(element.getTitle());
            setOnClick(leftArrayView, element);
        } else {
            leftStub.setVisibility(View.VISIBLE);
            View leftView = rowLayout.findViewById(R.id.vs_one_inflated);
            leftVideoFlag = (ImageView) leftView.findViewById(R.id.item_videoflag2);
            leftImg = (YImageView) leftView.findViewById(R.id.farming_list_item_headpic2);
            leftTitle = (TextView) leftView.findViewById(R.id.farming_list_item_title2);

            displayImageRadius(element.getLogo(), leftImg);
            leftTitle.setText(element.getTitle());
            if (element.getType() == 5) {
                leftVideoFlag.setVisibility(View.VISIBLE);
            } else {
                leftVideoFlag.setVisibility(View.INVISIBLE);
            }

            setOnClick(leftView, element);
        }

        // The right side is filled only when a next element exists. An odd count leaves the last
        // row's right stubs uninflated.
        if (position + 1 < elementList.size()) {  // 填充右边部分
            if (isImageSet(elementList.get(position + 1))) { // 图集
                rightArrayStub.setVisibility(View.VISIBLE);
                View rightArrayView = rowLayout.findViewById(R.id.vs_two_array_inflated);
                TextView rightTitleArrayImage = (TextView) rightArrayView.findViewById(R.id.farming_list_item_title3_imageArray);
                YImageView rightImg1 = (YImageView) rightArrayView.findViewById(R.id.imgArray2_1);
                YImageView rightImg2 = (YImageView) rightArrayView.findViewById(R.id.imgArray2_2);
                YImageView rightImg3 = (YImageView) rightArrayView.findViewById(R.id.imgArray2_3);

                displayImageRadius(elementList.get(position + 1).getImages().get(0).getSrc(), rightImg1);
                displayImageRadius(elementList.get(position + 1).getImages().get(1).getSrc(), rightImg2);
                displayImageRadius(elementList.get(position + 1).getImages().get(2).getSrc(), rightImg3);
                rightTitleArrayImage.setText(elementList.get(position + 1).getTitle());
                setOnClick(rightArrayView, elementList.get(position + 1));
            } else {
                rightStub.setVisibility(View.VISIBLE);
                View rightView = rowLayout.findViewById(R.id.vs_two_inflated);
                rightVideoFlag = (ImageView) rightView.findViewById(R.id.item_videoflag3); // 设置视频

                rightImg = (YImageView) rightView.findViewById(R.id.farming_list_item_headpic3);
                rightTitle = (TextView) rightView.findViewById(R.id.farming_list_item_title3);

                displayImageRadius(elementList.get(position + 1).getLogo(), rightImg);
                rightTitle.setText(elementList.get(position + 1).getTitle());

                if (elementList.get(position + 1).getType() == 5) { // 视频文张标
                    rightVideoFlag.setVisibility(View.VISIBLE);
                } else {
                    rightVideoFlag.setVisibility(View.INVISIBLE);
                }

                setOnClick(rightView, elementList.get(position + 1));
            }
            // Records that the right-hand element has been used, so the caller's loop skips it.
            ++position;
        }

        parentLine.addView(rowLayout);
        return position;
    }


    /** A type-2 element with the three images that setImageArray and the image-set rows read. */
    private static boolean isImageSet(Element element) {
        // For example, a type-2 element with only two images returns false and is drawn as an
        // ordinary logo tile.
        return element.getType() == 2 && element.getImages() != null && element.getImages().size() > 2;
    }

    /**
     * Shows the first three images of the element, so the element needs at least three, as the
     * check before this call ensures.
     */
    protected void setImageArray(Element element) {

        // A full-width layout is inflated, added directly to parentLine, and given its click
        // listener.
        RelativeLayout imageArrayLayout = (RelativeLayout) View.inflate(mContext, R.layout.image_array_item, null);
        YImageView imageView1 = (YImageView) imageArrayLayout.findViewById(R.id.imageView1);
        YImageView imageView2 = (YImageView) imageArrayLayout.findViewById(R.id.imageView2);
        YImageView imageView3 = (YImageView) imageArrayLayout.findViewById(R.id.imageView3);
        TextView imageArrayTitle = (TextView) imageArrayLayout.findViewById(R.id.imageArrayTitle);

        List<Image> images = element.getImages();
        displayImageRadius(images.get(0).getSrc(), imageView1);
        displayImageRadius(images.get(1).getSrc(), imageView2);
        displayImageRadius(images.get(2).getSrc(), imageView3);
        imageArrayTitle.setText(element.getTitle());
        parentLine.addView(imageArrayLayout);
        setOnClick(imageArrayLayout, element);


    }

    /**
     * Uses component 0's elements as banner items no matter what that component's widget value is.
     * Clearing first means a refresh replaces the old items instead of adding to them. With no
     * elements, setNetImageBanner hides the banner.
     */
    protected void setBanner() {
        if (hotList == null || hotList.size() == 0)
            return;
        Component component = hotList.get(0);
        List<Element> elements = component.getElement();
        mBanners.clear();
        if (elements != null && elements.size() > 0) {

            for (int j = 0; j < elements.size(); j++) {
                Element element = elements.get(j);
                // The Element is stored as the item's tag, and the banner click handler casts it
                // back.
                BannerItem bannerItem = new BannerItem(element.getLogo(), element.getTitle(), element);
                mBanners.add(bannerItem);
            }
        }
        setNetImageBanner();
    }


    /**
     * Builds a new options object on each call. The same advert drawable is shown while loading,
     * for an empty URI and on failure. Images are cached on disk but not in memory and decoded as
     * RGB_565.
     */
    public DisplayImageOptions advertOptions() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.advert_default).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .showImageForEmptyUri(R.drawable.advert_default).showImageOnFail(R.drawable.advert_default)
                .cacheOnDisk(true).cacheInMemory(false).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        return options;
    }

    /**
     * Loads the thumbnail URL into the view with the shared options from
     * Utils.getDisplayImageOptions.
     */
    protected void displayImageRadius(String thumb, YImageView view) {
        Utils.ImageLoadler(view, thumb, Utils.getDisplayImageOptions());

    }

    /**
     * The element is captured when the listener is set, and the id is passed as a string. Any
     * exception thrown while opening is caught and dropped without output, while the banner
     * handler prints it.
     */
    protected void setOnClick(View view, final Element element) {
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    if (element != null) {
                        Utils.openDetails(element.getType(), element.getTitle(), element.getId() + "", element.getUrl(), "show", getContext());
                    } else {
                        Utils.Toast(ExceptionApplication.getInstance(), "打开失败");
                    }

                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * The navigate id is sent as a string under "navigate" and the section title under "title".
     * startActivity goes through the fragment, so the fragment has to be attached when the header
     * is tapped.
     */
    protected void setNavigateClick(View view, final int navigate_id, final String title) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ExceptionApplication.getInstance(), NavigateListActivity.class);
                intent.putExtra("navigate", navigate_id + "");
                intent.putExtra("title", title);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Passes null to the banner's setHandler before the superclass teardown. The banner is
        // assigned in initViews, so this method expects onCreateView to have run.
        banner.setHandler(null);
        super.onDestroy();
    }

}
