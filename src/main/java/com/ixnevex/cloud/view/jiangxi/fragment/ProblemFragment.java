/*
 * Fetches a question list once when the view is created and shows it in an expandable list,
 * telling the adapter which groups are open. initView must run before getProblemList, since the
 * reply callback fills the problems list and notifies the adapter that initView creates.
 */
package com.ixnevex.cloud.view.jiangxi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.cloud.view.jiangxi.R;
import com.ixnevex.cloud.view.jiangxi.adapter.ProblemAdapter;
import com.ixnevex.cloud.view.model.arrt.Problem;
import com.ixnevex.cloud.view.model.arrt.ProblemReciver;
import com.ixnevex.reslib.util.DataInvokeUtil;

import java.util.ArrayList;
import java.util.List;

public class ProblemFragment extends Fragment {

	ExpandableListView expandablelistview;
	View mView = null;
	ProblemAdapter adapter = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.problem_list, container, false);
		initView();
		getProblemList();
		return mView;
	}

	private void initView() {
		expandablelistview = (ExpandableListView) mView.findViewById(R.id.expandablelistview);
		expandablelistview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				// Group positions go to the adapter on expand and collapse so it can track which
				// groups are open.
				adapter.setExpand(groupPosition);
			}
		});
		expandablelistview.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

			@Override
			public void onGroupCollapse(int groupPosition) {
				adapter.removeExpand(groupPosition);
			}
		});
		problems = new ArrayList<Problem>();
		adapter = new ProblemAdapter(getActivity(), problems);
		expandablelistview.setAdapter(adapter);
	}

	List<Problem> problems = null;

	protected void getProblemList() {
		DataInvokeUtil.getProblemList(new LoadNetworkBack<ProblemReciver>() {

			@Override
			public void Suceess(ProblemReciver result) {
				// Only a reply with state true replaces the list; a false state, a failure or
				// other data leave it as it was, which is empty on first load.
				if (result.state) {
					problems.clear();
					problems.addAll(result.problems);
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void Failure(Object obj) {

			}

			@Override
			public void otherData(String result) {

			}
		}, new ProblemReciver());
	}

}
