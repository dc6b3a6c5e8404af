/*
 * Runs the app's main screen: a navigation drawer whose expandable menu chooses which content
 * fragment fills frame_layout_content. Clicks on drawer rows or the header, deep links from the
 * launching intent's "url" extra, and calls from AccountPresenter through AccountView all lead to
 * showDrawerEntry. That method builds a fragment for a DrawerEntry, adds it on top of the back
 * stack and closes the drawer. The presenter loads account data and menu items, which come back
 * through showUserInfo, showUserProfile and showMenuItems to fill the header and rebuild the
 * drawer. Each back-stack change asks the top BaseFragment to refresh its title.
 */
package com.selrilio.gmg.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvetix.gmgapi.heartbeat.HeartbeatManager;
import com.obvetix.gmgapi.heartbeat.HeartbeatService;
import com.obvetix.gmgapi.retrofit.beans.APIError;
import com.obvetix.gmgapi.retrofit.beans.DrawerMenuItem;
import com.obvetix.gmgapi.retrofit.beans.MenuItem;
import com.obvetix.gmgapi.retrofit.beans.NewsDigest;
import com.obvetix.gmgapi.retrofit.beans.OrderDetails;
import com.obvetix.gmgapi.retrofit.beans.PDPDetailsResult;
import com.obvetix.gmgapi.retrofit.beans.SKUEntity;
import com.obvetix.gmgapi.retrofit.beans.UserInfoResult;
import com.obvetix.gmgapi.retrofit.beans.UserProfileResult;
import com.obvetix.gmgapi.retrofit.beans.enums.DrawerEntry;
import com.greenmangaming.android.R;
import com.selrilio.gmg.GMGApplication;
import com.selrilio.gmg.presenter.AccountPresenter;
import com.selrilio.gmg.commons.PreferenceStore;
import com.selrilio.gmg.commons.analytics.ActionLabel;
import com.selrilio.gmg.commons.analytics.AnalyticsTracker;
import com.selrilio.gmg.commons.analytics.NavigationLabel;
import com.selrilio.gmg.commons.analytics.ScreenName;
import com.selrilio.gmg.commons.helpers.AppUtils;
import com.selrilio.gmg.commons.helpers.DeepLink;
import com.selrilio.gmg.commons.helpers.HtmlUtils;
import com.selrilio.gmg.commons.helpers.ImageUtils;
import com.selrilio.gmg.view.adapter.DrawerMenuAdapter;
import com.selrilio.gmg.view.activity.views.AccountView;
import com.selrilio.gmg.view.dialog.DialogHelper;
import com.selrilio.gmg.view.controls.AlienImageView;
import com.selrilio.gmg.view.controls.CustomTextView;
import com.selrilio.gmg.view.fragment.AccountFragment;
import com.selrilio.gmg.view.fragment.BaseFragment;
import com.selrilio.gmg.view.fragment.BrowseFragment;
import com.selrilio.gmg.view.fragment.FeedFragment;
import com.selrilio.gmg.view.fragment.NewsDetailsFragment;
import com.selrilio.gmg.view.fragment.NewsFeedFragment;
import com.selrilio.gmg.view.fragment.ProductionInformationFragment;
import com.selrilio.gmg.view.fragment.SecretOfferFragment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Registers itself with the fragment manager in onCreate so onBackStackChanged runs after every
 * push and pop, and serves as the AccountView that AccountPresenter calls back into.
 */
public class MainActivity extends ActivityBase implements FragmentManager.OnBackStackChangedListener, AccountView {

    /**
     * Created at the end of onCreate and detached in onDestroy, so it is non-null between those
     * two calls.
     */
    private AccountPresenter accountPresenter;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.drawer_layout) DrawerLayout drawer;
    @BindView(R.id.member_name) TextView nav_memberName;
    @BindView(R.id.member_since) TextView nav_memberSince;
    @BindView(R.id.member_avatar) AlienImageView nav_memberAvatar;
    @BindView(R.id.drawer_option_list) ExpandableListView expandableListView;

    @BindView(R.id.page_title) CustomTextView pageTitle;
    @BindView(R.id.page_name) CustomTextView pageName;

    /**
     * Attached to the drawer only between onResume and onPause, so its open and slide callbacks
     * fire only while the activity is resumed.
     */
    private ActionBarDrawerToggle drawerToggle;
    private FragmentManager fragmentManager;
    /**
     * Holds the drawer's selection as a group index and a child index, with -1 meaning none;
     * showDrawerEntry's default case reads these to decide which feed to open.
     */
    private DrawerMenuAdapter drawerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // Null when the intent carries no extras; handleDeepLink then does nothing.
        String url = (getIntent().getExtras() != null) ? getIntent().getExtras().getString("url") : null;

        fragmentManager = getSupportFragmentManager();
        fragmentManager.addOnBackStackChangedListener(this);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        // The avatar starts as a circular crop of a bundled placeholder.
        Bitmap avatar = BitmapFactory.decodeResource(getResources(), R.drawable.avatar_placeholder);
        avatar = ImageUtils.getCircularBitmap(avatar);
        nav_memberAvatar.setImageBitmap(avatar);

        drawerAdapter = new DrawerMenuAdapter("fonts/OpenSans-Semibold.ttf");

        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // The click toggles expansion by hand and the listener returns true, which stops
                // the list from toggling the group a second time.
                if (!(parent.isGroupExpanded(groupPosition)))
                    parent.expandGroup(groupPosition);
                else
                    parent.collapseGroup(groupPosition);

                // Group indices follow the order set in buildDrawerMenu: 0 secret discount, 1
                // personalized feed (the only group with children), 2 game gift redemption. A
                // click on group 1 only toggles it; a click on any other group also collapses
                // group 1.
                if (groupPosition != 1) {
                    expandableListView.collapseGroup(1);
                    if (groupPosition != 2) { //not Gift code redemption
                        // Clearing the child selection makes showDrawerEntry's default case read
                        // the selected group instead of a child.
                        drawerAdapter.setSelectedGroup(groupPosition);
                        drawerAdapter.setSelectedChild(-1);
                        showDrawerEntry(((DrawerMenuItem) drawerAdapter.getGroup(groupPosition)).getDrawerEntry(), null, null, null);
                    }
                    else {
                        // Gift redemption opens its own activity instead of a fragment and leaves
                        // the drawer selection as it was.
                        drawer.closeDrawer(Gravity.START);
                        startActivity(new Intent(MainActivity.this, GameGiftRedemptionActivity.class));
                    }
                }

                drawerAdapter.notifyDataSetChanged();

                return true;
            }
        });

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Children exist only under group 1, so showDrawerEntry's default case later reads
                // getChild(1, selectedChild); the group selection is cleared so the child wins.
                drawerAdapter.setSelectedChild(childPosition);
                drawerAdapter.setSelectedGroup(-1);

                // Queues one pop for each current back-stack entry. These pops run ahead of the
                // add transaction that showDrawerEntry queues next.
                for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) fragmentManager.popBackStack();

                showDrawerEntry(((DrawerMenuItem) drawerAdapter.getChild(groupPosition, childPosition)).getDrawerEntry(), null, null, null);
                drawerAdapter.notifyDataSetChanged();
                return true;
            }
        });

        expandableListView.setAdapter(drawerAdapter);
        expandableListView.setChoiceMode(ExpandableListView.CHOICE_MODE_SINGLE);
        expandableListView.setDividerHeight(1);
        expandableListView.setGroupIndicator(null);
        expandableListView.setChildIndicator(null);

        drawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, com.obvetix.gmgapi.R.string.navigation_drawer_open, com.obvetix.gmgapi.R.string.navigation_drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                // accountPresenter is non-null here because this listener is attached in onResume,
                // after onCreate has assigned it. Passing true asks for a reload when the menu has
                // not been built yet (no groups).
                drawerToggle.setDrawerIndicatorEnabled(true);

                AnalyticsTracker.trackScreen(ScreenName.menu.getLabel());
                accountPresenter.reloadAccount(drawerAdapter.getGroupCount() == 0);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Passing 0 instead of slideOffset keeps the toggle icon from animating as the
                // drawer moves.
                super.onDrawerSlide(drawerView, 0f);
                AppUtils.hideKeyboard(drawerView);
            }
        };
        // The toggle uses this listener when its drawer indicator is disabled, so the toolbar
        // button pops the top fragment at once instead of opening the drawer.
        drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStackImmediate();
                }
            }
        });
        drawerToggle.syncState();

        // Tapping the header opens the account screen on its profile tab and clears any drawer
        // selection.
        findViewById(R.id.real_nav_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDrawerEntry(DrawerEntry.ACCOUNT, null, null, null, AccountFragment.AccountTab.PROFILE.toString());
                expandableListView.expandGroup(0);
                drawerAdapter.setSelectedChild(-1);
                drawerAdapter.setSelectedGroup(-1);
                drawerAdapter.notifyDataSetChanged();
            }
        });

        // Runs before the presenter exists; showDrawerEntry never touches the presenter, so a deep
        // link is shown without waiting for account data.
        handleDeepLink(url);
        accountPresenter = new AccountPresenter(this);
        // Results arrive asynchronously through the AccountView callbacks below.
        accountPresenter.loadAccount();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.fragment_search, menu);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // syncState after attaching makes the toolbar icon match the drawer's current open or
        // closed state.
        drawer.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        AppUtils.hideKeyboard(drawer);

        // Shows the default feed only when the fragment manager reports no fragments, for example
        // on a launch without a deep link.
        if (fragmentManager.getFragments().isEmpty())
            showDrawerEntry(DrawerEntry.SHOW_ALL, null, null, null);
    }

    @Override
    protected void onPause() {
        super.onPause();

        drawer.removeDrawerListener(drawerToggle);
        drawerToggle.syncState();
    }

    @Override
    protected void onDestroy() {
        // Detaching before super stops the presenter from calling back into a view that is being
        // destroyed.
        accountPresenter.detach();
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        fragmentManager.popBackStack();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Any back press first removes the progress overlay, even when it only closes the drawer.
        hideProgress();

        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            // Every fragment is added with addToBackStack, so a count of 1 means only the first
            // content screen is left. Finishing here avoids popping it and leaving the frame
            // empty.
            if (fragmentManager.getBackStackEntryCount() == 1)
                finish();
            else {
                // Resets the drawer's highlight before the pop, since the screen shown next may
                // not match the previous selection.
                expandableListView.expandGroup(0);
                drawerAdapter.setSelectedChild(-1);
                drawerAdapter.setSelectedGroup(-1);
                drawerAdapter.notifyDataSetChanged();
                super.onBackPressed();
            }
        }
    }

    @Override
    public void showProgress() {
        showProgressOverlay();
    }

    @Override
    public void hideProgress() {
        hideProgressOverlay();
    }

    @Override
    public void showUserInfo(UserInfoResult userInfo) {
        // Builds the member-since line. For example, "2015-03-07T10:20:30" is parsed with the
        // first pattern and formatted as the label plus "March 2015" in an English locale. If
        // parsing fails, the exception is caught and only the label and a space are shown.
        final StringBuilder dateJoinedText = new StringBuilder();
        dateJoinedText.append(GMGApplication.getInstance().getString(com.obvetix.gmgapi.R.string.member_since));
        dateJoinedText.append(' ');

        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        DateFormat dateFormatJoined = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
        try {
            dateJoinedText.append(dateFormatJoined.format(dateFormat.parse(userInfo.getDateJoined())));
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        nav_memberSince.setText(dateJoinedText.toString());
        nav_memberAvatar.setDisableCircularTransformation(true);
    }

    @Override
    public void showUserProfile(UserProfileResult userProfile) {
        // The name is read from PreferenceStore, not from the userProfile argument.
        nav_memberName.setText(String.format("%s %s", PreferenceStore.getFirstName(), PreferenceStore.getLastName()));
    }

    @Override
    public void showMenuItems(List<MenuItem> menuItems) {
        // The converted items become the children of group 1 (personalized feed) in
        // buildDrawerMenu.
        ArrayList<DrawerMenuItem> drawerMenuItems = HtmlUtils.toDrawerMenuItems(menuItems);
        buildDrawerMenu(drawerMenuItems);
    }

    @Override
    public void showError(APIError error) {
        new DialogHelper(this, error, DialogHelper.DialogType.INFO, null)
                .showDialog();
    }

    /**
     * Replaces the drawer contents with seven fixed groups in a set order, which the click
     * listeners depend on by index. Only group 1 gets children (the menu items from the API).
     * Groups 0, 2, 3 and 4 map to null, and the last two groups get no map entry.
     */
    private void buildDrawerMenu(ArrayList<DrawerMenuItem> drawerMenuItems) {
        ArrayList<DrawerMenuItem> groupItems = new ArrayList<>();
        HashMap<DrawerMenuItem, ArrayList<DrawerMenuItem>> childItems = new HashMap<>();

        groupItems.add(new DrawerMenuItem("SECRET DISCOUNT", R.drawable.ic_secret, R.drawable.ic_secret_active, true, DrawerEntry.SECRET_DISCOUNT, R.color.GMG_Green, R.color.GMG_Black));
        groupItems.add(new DrawerMenuItem("PERSONALIZED FEED", com.obvetix.gmgapi.R.drawable.ic_menu_home, com.obvetix.gmgapi.R.drawable.ic_menu_home_active, true, DrawerEntry.FEED, R.color.White, R.color.GMG_Black));
        groupItems.add(new DrawerMenuItem("GAME GIFT REDEMPTION", R.drawable.ic_gift_game, R.drawable.ic_gift_game_active, true, DrawerEntry.GAME_GIFT_REDEMPTION, R.color.White, R.color.GMG_Black));
        groupItems.add(new DrawerMenuItem("BROWSE", com.obvetix.gmgapi.R.drawable.ic_menu_browse, com.obvetix.gmgapi.R.drawable.ic_menu_browse_active, true, DrawerEntry.BROWSE, R.color.White, R.color.GMG_Black));
        groupItems.add(new DrawerMenuItem("NEWS FEED", com.obvetix.gmgapi.R.drawable.ic_menu_newsfeed, com.obvetix.gmgapi.R.drawable.ic_menu_newsfeed_active, true, DrawerEntry.NEWS, R.color.White, R.color.GMG_Black));
        groupItems.add(new DrawerMenuItem("Send feedback", com.obvetix.gmgapi.R.drawable.ic_menu_feedback, com.obvetix.gmgapi.R.drawable.ic_menu_feedback_active, false, DrawerEntry.FEEDBACK, R.color.White, R.color.GMG_Black));
        groupItems.add(new DrawerMenuItem("Log out", com.obvetix.gmgapi.R.drawable.ic_menu_logout, false, DrawerEntry.LOG_OUT, R.color.White, R.color.GMG_Black));

        childItems.put(groupItems.get(0), null);
        childItems.put(groupItems.get(1), drawerMenuItems);
        childItems.put(groupItems.get(2), null);
        childItems.put(groupItems.get(3), null);
        childItems.put(groupItems.get(4), null);

        // Opens the feed group and highlights its first child so the drawer shows where the
        // default feed comes from.
        expandableListView.expandGroup(1);
        drawerAdapter.setSelectedChild(0);
        drawerAdapter.setMenuItems(groupItems, childItems);
        drawerAdapter.notifyDataSetChanged();
    }

    /**
     * The param varargs carry extra data per entry. ACCOUNT and NEWS_SPECIAL_MODE read param[0].
     * PRODUCT_INFO reads it unless skuEntity is set and pdpDetailsResults is null. The default
     * case uses it as a search term when present. A null tag returns at once, without closing the
     * drawer.
     */
    @Override
    public void showDrawerEntry(DrawerEntry tag, SKUEntity skuEntity, NewsDigest news, List<PDPDetailsResult> pdpDetailsResults, String... param) {
        if (null == tag) return;

        Fragment fragment = null;

        String fragmentTag = null;
        switch (tag) {
            case SECRET_DISCOUNT:
                fragment = SecretOfferFragment.newInstance(DrawerEntry.SECRET_DISCOUNT.friendly_name);
                fragmentTag = DrawerEntry.SECRET_DISCOUNT.friendly_name;
                break;
            case BROWSE:
                fragment = BrowseFragment.newInstance("Browse");
                fragmentTag = DrawerEntry.BROWSE.friendly_name;
                break;
            case NEWS:
                fragment = NewsFeedFragment.newInstance("News Feed");
                fragmentTag = DrawerEntry.NEWS.friendly_name;
                break;
            case ACCOUNT:
                fragment = AccountFragment.newInstance("My Account", param[0]);
                fragmentTag = DrawerEntry.ACCOUNT.friendly_name;
                break;
            case NEWS_DETAILS:
                // Without a NewsDigest no fragment is built, so nothing is added and only the
                // drawer closes.
                if (news != null) {
                    fragment = NewsDetailsFragment.newInstance("News Details", news);
                    fragmentTag = DrawerEntry.NEWS_DETAILS.friendly_name;
                }
                break;
            case PRODUCT_INFO:
                if (skuEntity != null) {
                    if (pdpDetailsResults != null) {
                        // The details list is copied into a new ArrayList before it is handed to
                        // the fragment.
                        fragment = ProductionInformationFragment.createWithSkuAndPdpDetails("Details", skuEntity, param[0], new ArrayList<>(pdpDetailsResults));
                    } else {
                        fragment = ProductionInformationFragment.createWithSku("Details", skuEntity);
                    }
                } else {
                    fragment = ProductionInformationFragment.createWithUrl("Details", param[0]);
                }
                fragmentTag = DrawerEntry.PRODUCT_INFO.friendly_name;
                break;
            case LOG_OUT:
                AnalyticsTracker.sendEvent(NavigationLabel.login.getLabel(), ActionLabel.signOut.getLabel());
                // logout finishes this activity, so this case builds no fragment.
                logout();
                break;
            case FEEDBACK:
                AppUtils.sendMail(this, "feedback@support.example", "Feedback");
                break;
            case NEWS_SPECIAL_MODE:
                fragment = NewsFeedFragment.newInstanceWithMode("News Feed", param[0]);
                fragmentTag = DrawerEntry.NEWS_SPECIAL_MODE.friendly_name;
                break;
            default:
                // Covers every entry without its own case, such as SHOW_ALL and FEED. It records
                // an analytics screen and a heartbeat each time.
                AnalyticsTracker.trackScreen(ScreenName.feed.getLabel() + "/" + tag.friendly_name);
                HeartbeatService.addNewHeartbeat(HeartbeatManager.newHeartbeatScreen(HeartbeatManager.SCREEN.CMS, tag.friendly_name, "", ""));
                // A non-empty param always means search, regardless of the drawer selection.
                if (param != null && param.length > 0) {
                    fragment = FeedFragment.newSearchInstance("Search", param[0]);
                    AnalyticsTracker.trackScreen(ScreenName.search.getLabel());
                } else {
                    // A selected child takes priority over a selected group; with neither
                    // selected, or an item that matches no branch, the plain personalized feed is
                    // used.
                    DrawerMenuItem selectedItem = null;
                    if (drawerAdapter.getSelectedChild() != -1) {
                        selectedItem = (DrawerMenuItem) drawerAdapter.getChild(1, drawerAdapter.getSelectedChild());
                    } else if (drawerAdapter.getSelectedGroup() != -1) {
                        selectedItem = (DrawerMenuItem) drawerAdapter.getGroup(drawerAdapter.getSelectedGroup());
                    }
                    if (selectedItem != null && selectedItem.getMenuItem() != null) {
                        // The "Show All" child gets the title "Personalized Feed"; other items use
                        // their own name as the title.
                        fragment = FeedFragment.newLinkInstance(selectedItem.getName().equals("Show All") ? "Personalized Feed" : selectedItem.getName(), selectedItem.getMenuItem());
                    } else if (selectedItem != null && selectedItem.getName().equals(DrawerEntry.BROWSE.friendly_name)) {
                        fragment = BrowseFragment.newInstance("Browse");
                    } else if (selectedItem != null && selectedItem.getName().equals(DrawerEntry.NEWS.friendly_name)) {
                        fragment = NewsFeedFragment.newInstance("News Feed");
                    } else {
                        fragment = FeedFragment.newInstance("Personalized Feed");
                    }
                }
                // Every fragment from this case carries the FEED tag, including the browse and
                // news fragments chosen by selection.
                fragmentTag = DrawerEntry.FEED.friendly_name;
                break;
        }

        // Fragments are added on top rather than replaced, so earlier ones stay attached below.
        // Each addition makes one back-stack entry, which onBackPressed counts.
        if (null != fragment) {
            // Remove fragments carrying the same tag as the new one.
            for (Fragment fr : fragmentManager.getFragments()) {
                if (fragment.getTag() != null && fragment.getTag().equals(fr.getTag())) {
                    fragmentManager.beginTransaction().remove(fr).commit();
                }
            }

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.frame_layout_content, fragment, fragmentTag);
            fragmentTransaction.addToBackStack(null);
            // commitAllowingStateLoss lets this run even after the activity state has been saved,
            // for example from a late callback; the change may then be missing after a restore.
            fragmentTransaction.commitAllowingStateLoss();
        }
        // Runs for every non-null tag, including LOG_OUT and FEEDBACK, which add no fragment.
        drawer.closeDrawer(Gravity.START);
    }

    @Override
    public void showPageName(final String name) {
        pageName.setText(name);
    }

    /**
     * Maps a deep-link URL to a drawer entry. Ids and search terms are the text after the last
     * "/". For example, ".../news/1234" opens news details for a NewsDigest with id 1234;
     * Integer.parseInt throws NumberFormatException if that text is not a number.
     */
    public void handleDeepLink(String deepLinkUrl) {
        if (deepLinkUrl != null) {
            switch (DeepLink.fromUrl(deepLinkUrl)) {
                case SECRET_OFFER:
                    showDrawerEntry(DrawerEntry.SECRET_DISCOUNT, null, null, null);
                    break;
                case MY_ACCOUNT:
                    showDrawerEntry(DrawerEntry.ACCOUNT, null, null, null, AccountFragment.AccountTab.PROFILE.toString());
                    break;
                case MY_GAMES:
                    showDrawerEntry(DrawerEntry.ACCOUNT, null, null, null, AccountFragment.AccountTab.GAMES.toString());
                    break;
                case MY_WALLET:
                    showDrawerEntry(DrawerEntry.ACCOUNT, null, null, null, AccountFragment.AccountTab.WALLET.toString());
                    break;
                case NEWS:
                    showDrawerEntry(DrawerEntry.NEWS, null, null, null);
                    break;
                case NEWS_ID:
                    NewsDigest newsDigest = new NewsDigest();
                    newsDigest.setId(Integer.parseInt(deepLinkUrl.substring(deepLinkUrl.lastIndexOf("/") + 1)));
                    showDrawerEntry(DrawerEntry.NEWS_DETAILS, null, newsDigest, null);
                    break;
                case BROWSE:
                    showDrawerEntry(DrawerEntry.BROWSE, null, null, null);
                    break;
                case FEED:
                    showDrawerEntry(DrawerEntry.SHOW_ALL, null, null, null);
                    break;
                case FEED_ID:
                    showDrawerEntry(DrawerEntry.SHOW_ALL, null, null, null);
                    break;
                case SEARCH_TERM:
                    // This and the two product cases below pass the trailing segment as param, so
                    // showDrawerEntry's default case opens a search feed for it.
                    showDrawerEntry(DrawerEntry.SHOW_ALL, null, null, null, deepLinkUrl.substring(deepLinkUrl.lastIndexOf("/") + 1));
                    break;
                case PRODUCT_PRODUCT_ID:
                    showDrawerEntry(DrawerEntry.SHOW_ALL, new SKUEntity(), null, null, deepLinkUrl.substring(deepLinkUrl.lastIndexOf("/") + 1));
                    break;
                case BUY_PRODUCT_ID:
                    showDrawerEntry(DrawerEntry.SHOW_ALL, new SKUEntity(), null, null, deepLinkUrl.substring(deepLinkUrl.lastIndexOf("/") + 1));
                    break;
                case UNKNOW:
                    showDrawerEntry(DrawerEntry.SHOW_ALL, null, null, null);
                    break;
                default:
                    showDrawerEntry(DrawerEntry.SHOW_ALL, null, null, null);
                    break;
            }
        }
    }

    /**
     * Queues a logout event and an unregister heartbeat, clears the session, then opens
     * WelcomeActivity. Finishing stops back navigation from returning here.
     */
    public void logout() {
        HeartbeatService.addNewHeartbeat(HeartbeatManager.newHeartbeatEvent(HeartbeatManager.EVENT.User_logout, "", "", "", ""));
        HeartbeatService.addNewHeartbeat(HeartbeatManager.newHeartbeatUnregiser(HeartbeatManager.UNREGISTER.True));
        GMGApplication.clearSession();
        startActivity(new Intent(this, WelcomeActivity.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request code 101: result 111 shows the order keys from the "order_details"
        // parcelable when it is present. Result 202 shows a decline dialog when the "code" extra
        // is 400, and a generic not-processed dialog otherwise.
        if (requestCode == 101) {
            if (resultCode == 111) {
                OrderDetails orderDetails = data.getParcelableExtra("order_details");
                if (null != orderDetails) {
                    DialogHelper.showOrderKeys(this, orderDetails);
                }
            }
            if (resultCode == 202) {
                // The 99999 default means a missing "code" extra falls through to the generic
                // message.
                if (null != data && data.getIntExtra("code", 99999) == 400)
                    new DialogHelper(this, getResources().getString(com.obvetix.gmgapi.R.string.payment_has_been_declined),
                            DialogHelper.DialogType.INFO, null).showDialog();
                else new DialogHelper(this, getResources().getString(com.obvetix.gmgapi.R.string.order_not_processed),
                        DialogHelper.DialogType.INFO, null).showDialog();
            }
        }
    }

    @Override
    public void onBackStackChanged() {
        // Whatever sits in the content frame must extend BaseFragment, or this cast throws
        // ClassCastException.
        BaseFragment baseFragment = (BaseFragment) fragmentManager.findFragmentById(R.id.frame_layout_content);
        if (baseFragment != null) {
            baseFragment.updateTitle();
        }
    }
}
