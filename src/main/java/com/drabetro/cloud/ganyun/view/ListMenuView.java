package com.drabetro.cloud.ganyun.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.ganyun.adapter.MenuAdapter;
import com.wondertek.cj_yun.R;

import java.util.List;

/**
 * Grid of menu entries; tapping one opens it through ActivityUtils.
 */
public class ListMenuView extends RelativeLayout implements AdapterView.OnItemClickListener {
    private GridView gridView;
    private MenuAdapter adapter;

    public ListMenuView(Context context) {
        super(context);
        initView(context);
    }

    public ListMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ListMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Every constructor runs this, so the grid and adapter exist however the view is created.
     */
    private void initView(Context context) {
        inflate(context, R.layout.ganyun_view_list_menu, this);
        gridView = (GridView) findViewById(R.id.ganyun_grid_view);
        adapter = new MenuAdapter(context);

        gridView.setOnItemClickListener(this);
    }

    public void setMenus(List<MenuEntity> menuEntities) {
        // Null or empty hides the whole view; the adapter is attached only once there is something
        // to show.
        if (menuEntities == null || menuEntities.size() == 0) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        gridView.setAdapter(adapter);
        adapter.setList(menuEntities);
    }

    /**
     * Callback when an item has been selected.
     *
     * @param parent   The AdapterView where the selection happened
     * @param view     The view within the AdapterView that was clicked
     * @param position The position of the view in the adapter
     * @param id       The row id of the item that was selected
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping before any list is set does nothing.
        if (adapter == null || adapter.getList() == null || adapter.getList().size() == 0) {
            return;
        }

        // Requires the view's context to be an Activity; any other context fails the cast.
        ActivityUtils.startActivity((Activity) getContext(), (MenuEntity) adapter.getList().get(position));
    }

}
