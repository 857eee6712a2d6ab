/*
 * Shows the people in the user's address book as a follow list, reached through start, which
 * launches this activity for a result and passes a page title as an extra. onCreate attaches the
 * swipe layout, sets up the title bar with a hidden next-step button, asks for the contacts
 * permission if it is missing, and places ContactsFriendsFragment in the users list container with
 * the intent extras as its arguments. The fragment takes its pages from a ContactUsersRequest
 * built in its own onCreate and builds each row from contact-info, user and follow presenters.
 * After a load result the next-step button is hidden, and it is shown again when a page arrives. A
 * first page adds the title header only when the list has items.
 */
package com.velbeno.gifshow.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.exception.ContactsEmptyException;
import com.velbeno.gifshow.fragment.PlatformFriendsFragment;
import com.velbeno.gifshow.fragment.RefreshTipsHelper;
import com.velbeno.gifshow.fragment.user.ContactInfoPresenter;
import com.velbeno.gifshow.fragment.user.SimpleUserPresenter;
import com.velbeno.gifshow.fragment.user.UserFollowPresenter;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.RecyclerLoadListener;
import com.velbeno.gifshow.users.loader.ContactUsersRequest;
import com.velbeno.gifshow.util.PermissionHelper;
import com.velbeno.gifshow.util.SwipeLayoutHelper;
import com.velbeno.gifshow.util.TitleBarHelper;
import com.velbeno.page.router.ActivityResultCallback;
import com.velbeno.retrofit.model.ApiResponse;
import com.velbeno.retrofit.model.KwaiException;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.TouchUtils;
import com.velbeno.utility.UiUtils;

import io.reactivex.internal.functions.Functions;

public class UserContactsFriendsGuideActivity extends GifshowActivity
{
  /**
   * Created in onCreate; getPageUrl returns null while it is still unset.
   */
  ContactsFriendsFragment friendsFragment;

  /**
   * The title travels as the "page_title" extra. onCreate forwards it to the fragment's arguments,
   * and onViewCreated writes it into the list header. The result comes back through the callback
   * under request code 21.
   */
  public static void start(GifshowActivity activity, String pageTitle, ActivityResultCallback callback)
  {
    Intent intent = new Intent(activity, UserContactsFriendsGuideActivity.class);
    intent.putExtra("page_title", pageTitle);
    activity.startForResult(intent, 21, callback);
  }

  // The contacts permission rationale is always shown.
  @Override
  public boolean shouldShowRequestPermissionRationale(@android.support.annotation.NonNull String permission)
  {
    return "android.permission.READ_CONTACTS".equals(permission) ? true : super.shouldShowRequestPermissionRationale(permission);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    SwipeLayoutHelper.attachSwipeLayout(this);
    setContentView(R.layout.platform_friends);
    this.friendsFragment = new ContactsFriendsFragment();
    // The extras, including the page title, must be set as arguments before the fragment is
    // committed below.
    this.friendsFragment.setArguments(getIntent().getExtras());
    TitleBarHelper.setTitleBar(this, R.drawable.nav_btn_back_black, R.string.next_step, R.string.address_book);
    TextView nextView = (TextView)findViewById(R.id.right_tv);
    if (nextView != null)
    {
      // 8 is View.GONE: the button stays hidden until the fragment reports a loaded page.
      nextView.setVisibility(8);
      nextView.setText(R.string.next_step);
      nextView.setOnClickListener(new NextStepClickListener(this));
    }
    // Asks only when the permission is missing. ContactsPermissionConsumer receives the outcome,
    // and errors go to an empty consumer.
    if (!PermissionHelper.hasPermission((Context)this, "android.permission.READ_CONTACTS"))
    {
      PermissionHelper.requestPermission(this, "android.permission.READ_CONTACTS").subscribe(new ContactsPermissionConsumer(this), Functions.emptyConsumer());
    }
    getSupportFragmentManager().beginTransaction().replace(R.id.users_list, this.friendsFragment).commit();
  }

  @Override
  public final String getPageUrl()
  {
    return this.friendsFragment != null ? this.friendsFragment.getUrl() : null;
  }

  /**
   * Paged follow list backed by ContactUsersRequest. It reports its own page URL, id and type,
   * rewraps an empty-contacts error, and controls the activity's next-step button and its own
   * title header.
   */
  public static final class ContactsFriendsFragment extends PlatformFriendsFragment
  {
    ViewGroup headerView;
    /**
     * Serves as both the paged data source and the holder of contactInfo shared by every row's
     * ContactInfoPresenter.
     */
    private ContactUsersRequest adapter;

    @Override
    protected final PagedList getAdapter()
    {
      // Null until onCreate has run.
      return this.adapter;
    }

    @Override
    protected final RecyclerAdapter<QUser> createItemFactory()
    {
      return new RecyclerAdapter<QUser>()
      {
        @Override
        protected final PresenterViewHolder onCreatePresenterHolder(ViewGroup parent, int viewType)
        {
          View itemView = UiUtils.inflateView(parent, R.layout.list_item_user_follow);
          Presenter presenter = new Presenter<>();
          // Every row is given the same contactInfo from the request, so this requires that
          // onCreate has already set adapter.
          presenter.add(new ContactInfoPresenter(UserContactsFriendsGuideActivity.ContactsFriendsFragment.this.adapter.contactInfo));
          SimpleUserPresenter userPresenter = new SimpleUserPresenter();
          // Click logging is switched off for the user presenter in this list.
          userPresenter.enableClickLog = false;
          presenter.add(userPresenter);
          presenter.add(new UserFollowPresenter());
          return new PresenterViewHolder(itemView, presenter);
        }
      };
    }

    @Override
    protected final boolean shouldShowFollow()
    {
      return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
      super.onCreate(savedInstanceState);
      this.adapter = new ContactUsersRequest();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
      super.onViewCreated(view, savedInstanceState);
      // The header is inflated only once and reused if the view is created again, so the title set
      // below is not refreshed later.
      if (this.headerView == null)
      {
        this.headerView = ((ViewGroup)TouchUtils.inflateView((ViewGroup)view, R.layout.user_friends_list_header));
        // If there are no arguments or the header has no list_head view, the text is left as it
        // is. A missing title key gives an empty string.
        if ((this.getArguments() != null) && (this.headerView.findViewById(R.id.list_head) != null))
          ((TextView)this.headerView.findViewById(R.id.list_head)).setText(this.getArguments().getString("page_title", ""));
      }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
      View view = super.onCreateView(inflater, container, savedInstanceState);
      // Requests the permission each time the view is created, separately from the activity's own
      // request. ContactsListPermissionConsumer receives the result, and errors are ignored.
      PermissionHelper.requestPermission((GifshowActivity)getActivity(), "android.permission.READ_CONTACTS").subscribe(new ContactsListPermissionConsumer(this), Functions.emptyConsumer());
      return view;
    }

    @Override
    protected final RecyclerLoadListener createLoadListener()
    {
      return new RefreshTipsHelper(this)
      {
        @Override
        public final void onLoadResult(boolean firstPage, Throwable error)
        {
          // The base refresh tips run first, then the button is hidden. Both the activity and the
          // button may be absent, and each is checked.
          super.onLoadResult(firstPage, error);
          // Hide the "next step" button again while the list is reloading.
          if ((UserContactsFriendsGuideActivity.ContactsFriendsFragment.this.getActivity() != null) && (UserContactsFriendsGuideActivity.ContactsFriendsFragment.this.getActivity().findViewById(R.id.right_tv) != null))
            UserContactsFriendsGuideActivity.ContactsFriendsFragment.this.getActivity().findViewById(R.id.right_tv).setVisibility(8);
        }
      };
    }

    @Override
    public final String getUrl()
    {
      return "ks://exploreFriends/contacts";
    }

    @Override
    public final int getPageId()
    {
      return 62;
    }

    @Override
    public final int getPageType()
    {
      return 1;
    }

    // An empty address book is reported as a server-style error with its message.
    @Override
    public final void onLoadError(boolean firstPage, Throwable error)
    {
      // Only the error message is kept; every other response field is null or zero.
      if (error instanceof ContactsEmptyException)
        super.onLoadError(firstPage, new KwaiException(new ApiResponse<>(null, 0, error.getMessage(), null, 0L, 0L)));
      else
        super.onLoadError(firstPage, error);
    }

    @Override
    public final void onPageLoaded(boolean firstPage, boolean isCache)
    {
      super.onPageLoaded(firstPage, isCache);
      // 0 is View.VISIBLE: every loaded page, cached or fresh, shows the button again after
      // onLoadResult hid it.
      if ((getActivity() != null) && (getActivity().findViewById(R.id.right_tv) != null))
        getActivity().findViewById(R.id.right_tv).setVisibility(0);
      if (firstPage)
      {
        // The title header is only shown above a non-empty list.
        if (!CollectionUtils.isEmpty(this.pageList.getItems()))
        {
          // The containsHeaderView check keeps repeated first-page loads from adding the same
          // header twice.
          if (!this.headerFooterAdapter.containsHeaderView(this.headerView))
            this.headerFooterAdapter.addHeaderView(this.headerView);
        }
        else
        {
          // An empty first page removes the header, so a refresh that empties the list also drops
          // the title.
          this.headerFooterAdapter.removeHeaderView(this.headerView);
        }
        // Every first page, including a refresh, scrolls back to the top.
        this.recyclerView.scrollToPosition(0);
      }
    }
  }
}
