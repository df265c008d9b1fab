/*
 * Backs an ExpandableListView of Problem items: each group row shows a question with a "+" or "−"
 * flag, and its single child row shows the answer. The flag reads the expanded set, not the list's
 * own isExpanded argument. The caller keeps that set in step through setExpand and removeExpand
 * when it opens or closes a group.
 */
package com.ixnevex.cloud.view.jiangxi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ixnevex.cloud.view.jiangxi.R;
import com.ixnevex.cloud.view.model.arrt.Problem;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The FAQ: each question is a group whose one child is its answer; an open question shows "−".
 */
public class ProblemAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<Problem> problems;
	/**
	 * Group positions whose flag shows "−"; it agrees with the list's real expansion only while
	 * the caller keeps the two in step.
	 */
	private Set<Integer> expanded = new HashSet<Integer>();

	public ProblemAdapter(Context context, List<Problem> problems) {
		this.context = context;
		this.problems = problems;
	}

	/**
	 * Adding a position already present leaves the set as it was but still refreshes the rows.
	 */
	public void setExpand(int group) {
		expanded.add(group);
		notifyDataSetChanged();
	}

	/**
	 * Removing a position that is not in the set changes nothing, though the rows are still
	 * refreshed.
	 */
	public void removeExpand(int group) {
		expanded.remove(group);
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return problems.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every question has exactly one child, its answer, even when the answer is null or empty.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return problems.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return problems.get(groupPosition).getAnswer();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The only child position is 0; because hasStableIds returns false, the list does not rely
		// on these ids across changes.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Rows are reused, and both the question and the flag are set on every bind: for example,
		// group 2 shows "−" while 2 is in expanded and "+" otherwise.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.problem_group_item, null);
		}
		((TextView) convertView.findViewById(R.id.problem_question)).setText(problems.get(groupPosition).getQuestion());
		((TextView) convertView.findViewById(R.id.problem_flag)).setText(expanded.contains(groupPosition) ? "−" : "+");
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// The child layout's root must be a TextView, since the whole row is cast to one.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.problem_child_item, null);
		}
		((TextView) convertView).setText(problems.get(groupPosition).getAnswer());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Answers can't be selected, so a tap on an answer raises no child click.
		return false;
	}
}
