/*
 * Builds the navigation drawer's content as an expandable list and ties it to the hosting
 * activity's DrawerLayout and Toolbar. onCreateView fills the list with the login or non-login
 * menu set, depending on whether SharedPrefsManager reports a stored "userid". Taps on the header,
 * on groups without children and on child rows go to the FragmentDrawerListener as a title, and
 * each of these taps then closes the drawer. setUp must run before any of those taps or before
 * toggleDrawerUse, because it supplies the DrawerLayout, the drawer's container view and the
 * toggle they use. hideshowItem rebuilds the menu when the login state changes.
 */
package com.torvirel.lylf.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.torvirel.lylf.R;
import com.torvirel.lylf.adapter.NavigationDrawerExpandableListAdapter;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.NavigationDrawerHeader;
import com.torvirel.lylf.model.NavigationDrawerItem;
import com.torvirel.lylf.utility.Constants;

public class FrgDrawerLayout extends Fragment {
	private static String TAG = "FrgDrawerLayout";
	private ActionBarDrawerToggle mDrawerToggle;
	private DrawerLayout mDrawerLayout;
	private NavigationDrawerExpandableListAdapter adapter;
	private View containerView;
	private FragmentDrawerListener drawerListener;
	private ExpandableListView expandableListView;
	/**
	 * The toggle's own toolbar navigation handler, captured in setUp. toggleDrawerUse(true)
	 * restores it after back-arrow mode has replaced it.
	 */
	private View.OnClickListener mOriginalListener;
	private RelativeLayout navHeaderContainer;
	/**
	 * Set in onCreateView and cleared in onDestroyView only while it still points at this
	 * instance, so an older fragment's teardown cannot unregister a newer one.
	 */
	private static FrgDrawerLayout mainAct;

	/**
	 * Returns the fragment whose view was created last. It is null until onCreateView has run
	 * and after that view is destroyed.
	 */
	public static FrgDrawerLayout getInstance(){
		return mainAct;
	}

	public FrgDrawerLayout() {
		// Required empty public constructor
	}

	/**
	 * The click handlers in onCreateView call this listener directly, so it needs to be set before
	 * the user can tap the drawer.
	 */
	public void setDrawerListener(FragmentDrawerListener listener) {
		this.drawerListener = listener;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		if (mainAct == this) {
			mainAct = null;
		}
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		View layout = layoutInflater.inflate(R.layout.navigation_drawer, viewGroup, false);
		navHeaderContainer = (RelativeLayout) layout.findViewById(R.id.nav_header_container);
		expandableListView = (ExpandableListView) layout.findViewById(R.id.drawerList);
		expandableListView.setChildDivider(getResources().getDrawable(R.color.white));
		expandableListView.setDivider(getResources().getDrawable(R.color.white));
		expandableListView.setDividerHeight(7);
		mainAct = this;


		// The same login check appears in hideshowItem, so both pick the menu set the same way.
		if (SharedPrefsManager.checkString("userid")) {
			adapter = new NavigationDrawerExpandableListAdapter(getActivity(), Constants.getLoginNavigationData());
		} else {
			adapter = new NavigationDrawerExpandableListAdapter(getActivity(), Constants.getNonLoginNavigationData());
		}
		expandableListView.setAdapter(adapter);
		// Group 1, the second group, starts expanded with animation. The expand listener's
		// previousGroup also starts at 1, so expanding any other group first collapses this one.
		expandableListView.expandGroup(1, true);

		expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			int previousGroup = 1;

			@Override
			public void onGroupExpand(int groupPosition) {
				// Collapses the old group before recording the new one. For example, with group 1
				// open, expanding group 3 collapses group 1 and sets previousGroup to 3. Expanding
				// the group already recorded collapses nothing.
				if (previousGroup != -1 && groupPosition != previousGroup) {
					expandableListView.collapseGroup(previousGroup);
				}
				previousGroup = groupPosition;
			}
		});


		navHeaderContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The header reports the fixed title "NavDrawerHeader" rather than a menu title.
				drawerListener.onDrawerItemSelected("NavDrawerHeader");
				mDrawerLayout.closeDrawer(containerView);
			}
		});

		expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			@Override
			public void onGroupCollapse(int i) {
			}
		});



		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// A group with no children acts as a plain menu entry: its title is dispatched and
				// returning true consumes the click, so the list does not toggle it. Groups with
				// children return false, so the default expand or collapse runs, and an expand
				// reaches the listener above.
				if (parent.getExpandableListAdapter().getChildrenCount(groupPosition) == 0) {
					NavigationDrawerHeader headerTitle = (NavigationDrawerHeader) parent.getExpandableListAdapter().getGroup(groupPosition);
					drawerListener.onDrawerItemSelected(headerTitle.getTitle());
					mDrawerLayout.closeDrawer(containerView);
					return true;
				}
				return false;
			}
		});

		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// Child rows are resolved through the group object, so every group in the adapter
				// must be a NavigationDrawerHeader whose items line up with the child positions.
				NavigationDrawerHeader headerTitle = (NavigationDrawerHeader) parent.getExpandableListAdapter().getGroup(groupPosition);
				NavigationDrawerItem childItem = headerTitle.getItem(childPosition);
				drawerListener.onDrawerItemSelected(childItem.getTitle());
				mDrawerLayout.closeDrawer(containerView);
				return false;
			}
		});

		return layout;
	}

	/**
	 * Puts in a fresh adapter that matches the current login state. Any exception, such as the
	 * list not existing yet because onCreateView has not run, is printed instead of thrown.
	 */
	public void hideshowItem() {
		try{
			if (SharedPrefsManager.checkString("userid")) {
				adapter = new NavigationDrawerExpandableListAdapter(getActivity(), Constants.getLoginNavigationData());
			} else {
				adapter = new NavigationDrawerExpandableListAdapter(getActivity(), Constants.getNonLoginNavigationData());
			}
			expandableListView.setAdapter(adapter);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * The view found by fragmentId in the activity becomes the drawer that the click handlers
	 * close. The toggle is installed as the DrawerLayout's listener, and syncState is posted to
	 * the UI thread's queue so that it runs after the current work, once the drawer's state has
	 * settled.
	 */
	public void setUp(int fragmentId, DrawerLayout drawerLayout, final Toolbar toolbar) {
		containerView = getActivity().findViewById(fragmentId);

		mDrawerLayout = drawerLayout;
		mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
			}

			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				super.onDrawerSlide(drawerView, slideOffset);
			}
		};
		// Set the drawer toggle as the DrawerListener
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		mDrawerLayout.post(new Runnable() {
			@Override
			public void run() {
				mDrawerToggle.syncState();
			}
		});

		// Read after the toggle is built, so this is the toggle's default handler, which
		// toggleDrawerUse(true) later restores.
		mOriginalListener = mDrawerToggle.getToolbarNavigationClickListener();
	}

	/**
	 * Switches between hamburger mode (drawer indicator shown, drawer unlocked, original handler)
	 * and back-arrow mode. In back-arrow mode the drawer is locked closed and the navigation
	 * button calls the activity's onBackPressed. Requires setUp to have run.
	 */
	public void toggleDrawerUse(boolean useDrawer) {
		mDrawerToggle.setDrawerIndicatorEnabled(useDrawer);
		if (useDrawer) {
			// Change to use drawer
			mDrawerToggle.setToolbarNavigationClickListener(mOriginalListener);
			// Re-enable drawer touch events
			mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

		} else {
			// Change to NOT use drawer
			// Disable touch events for drawer since there is no drawer
			mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			mDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getActivity().onBackPressed();
				}
			});

		}
	}

	/**
	 * Receives the title of the tapped group or child, or "NavDrawerHeader" when the header is
	 * tapped.
	 */
	public interface FragmentDrawerListener {
		void onDrawerItemSelected(String navTitle);
	}
}
