/*
 * Builds the dashboard wall: it shows the saved goal message or a prompt, fills a ViewPager with
 * placeholder Blog entries, and then asks DoubtService to load blogs, passing a
 * BlogResponseListener that holds this fragment. It also attaches a DashboardCallback to the
 * newest child of the "newfeed" database node and removes it in onDestroyView, so the subscription
 * lasts only as long as the view. The goal text is read again in onResume, so a goal changed
 * elsewhere shows when the user comes back. Click listeners open the goal setup, the blog list and
 * the invite screen.
 */
package app.dashboard;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

import com.bumptech.glide.Glide;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.module_BLOGS.BlogListActivity;
import in.boosters.rancho.premium.module_INVITEFRIENDS.InviteFriendsActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.analytics.RudderManager;
import app.content.model.Blog;
import app.network.response.DoubtService;
import l.a.a.a.preferences.AppPreferences;

import org.json.JSONException;

public class WallFragment extends Fragment {


    /**
     * Set to the hosting activity in onCreateView. The adapter uses it to inflate pages, for Glide
     * and for Toasts, so it is null until the first onCreateView.
     */
    public Context context;

    public BlogPagerAdapter adapter;
    /**
     * BlogPagerAdapter keeps this same list by reference. Changing its entries changes what the
     * pager shows, once the adapter is notified.
     */
    public ArrayList<Blog> blogs = new ArrayList<Blog>();
    public ViewPager pager;
    public TextSwitcher textSwitcher;
    public CardView findFriendsCard;
    public TextView allBlogsButton;
    public TextView goalText;
    public CardView goalCard;
    public String goal = "";
    /**
     * Holds the exact query and listener that were attached, so onDestroyView can detach that same
     * pair.
     */
    private Query dashboardQuery;
    private DashboardCallback dashboardCallback;
    public WallFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wall, container, false);
        context = getActivity();
        goal = AppPreferences.getInstance(context).getGoalMessage();
        allBlogsButton = view.findViewById(R.id.btn_all_blogs);
        goalCard = view.findViewById(R.id.materialCardViewGoal);
        goalCard.setOnClickListener(new GoalSetupClickListener(WallFragment.this));
        goalText = goalCard.findViewById(R.id.tv_goal);
        // An empty stored goal shows the "Set your Goal" prompt instead of a blank card.
        if (AppPreferences.getInstance(context).getGoalMessage().equals("")){
            goalText.setText("Set your Goal");
        }else{
            goalText.setText(AppPreferences.getInstance(context).getGoalMessage());
        }
        // The fragment can create its view again after onDestroyView while keeping this field.
        // Without the clear, each recreation would add seven more placeholders.
        blogs.clear();
        // Seven placeholder Blog objects give the pager pages before any data arrives.
        // instantiateItem renders each one according to its flagged and url fields.
        blogs.add(new Blog());
        blogs.add(new Blog());
        blogs.add(new Blog());
        blogs.add(new Blog());
        blogs.add(new Blog());
        blogs.add(new Blog());
        blogs.add(new Blog());
        pager = view.findViewById(R.id.blogViewPager);
        pager.setPageTransformer(false,null);
        adapter = new BlogPagerAdapter(blogs);
        pager.setAdapter(adapter);

        // Loaded blogs come back through BlogResponseListener. A JSONException raised while
        // starting the request is only printed, and the placeholders stay.
        try {
            DoubtService service = DoubtService.getInstance();
            service.loadBlogFromHandler(context, new BlogResponseListener(WallFragment.this));
        }catch (JSONException e){
            e.printStackTrace();
        }


        allBlogsButton.setOnClickListener(new BlogsClickListener(WallFragment.this));
        textSwitcher = view.findViewById(R.id.textSwitcher);
        textSwitcher.setFactory(new TextSwitcherFactory(WallFragment.this));
        subscribeDashboard();
        findFriendsCard = view.findViewById(R.id.btn_find_friends);
        findFriendsCard.setOnClickListener(v -> {
            Intent intent = new Intent(context, InviteFriendsActivity.class);
            startActivity(intent);
        });
        return view;
    }

    // Listens for the latest entry of the "newfeed" node
    private void subscribeDashboard() {
        // With limitToLast(1), the child listener first receives the newest existing child, then
        // each child added after it.
        Query query = FirebaseDatabase.getInstance().getReference("newfeed");
        query = query.limitToLast(1);
        DashboardCallback callback = new DashboardCallback(WallFragment.this);
        query.addChildEventListener(callback);
        dashboardQuery = query;
        dashboardCallback = callback;
    }

    @Override
    public void onDestroyView() {
        // Detaches once and clears both fields, so the next onCreateView subscribes fresh and a
        // repeated call does nothing.
        if (dashboardQuery != null && dashboardCallback != null) {
            dashboardQuery.removeEventListener(dashboardCallback);
            dashboardQuery = null;
            dashboardCallback = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreateView, so goalText must
        // already be inflated.
        goal = AppPreferences.getInstance(context).getGoalMessage();
        if (goal.equals("")){
            goalText.setText("Set your Goal");
        }else{
            goalText.setText(AppPreferences.getInstance(context).getGoalMessage());
        }
    }

    /**
     * Makes one page per Blog in the shared list. The page's root view is returned as its key,
     * which is why isViewFromObject compares by identity.
     */
    public class BlogPagerAdapter extends PagerAdapter{

        public ArrayList<Blog> blogs;

        public BlogPagerAdapter(ArrayList<Blog> blogs){
            this.blogs = blogs;
        }

        @Override
        public int getCount() {
            return blogs.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Drops the page view when the pager pages it out. instantiateItem inflates a new one
            // if the user scrolls back.
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            LayoutInflater inflater = LayoutInflater.from(context);
            Log.i("INSTANTIATING",blogs.get(position).toString());
            if (blogs.get(position).flagged) {
                ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.card_blog_default, container, false);
                CardView mainView = layout.findViewById(R.id.mainview);
                mainView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, BlogListActivity.class);
                        startActivity(intent);

                    }
                });
                container.addView(layout);
                return layout;
            } else {
                ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.card_blog, container, false);
                final Blog blog = blogs.get(position);
                if (blog.url != null && !blog.url.equals("")) {
                    TextView title = (TextView) layout.findViewById(R.id.tv_title);
                    TextView subtitle = (TextView) layout.findViewById(R.id.tv_subtitle);
                    ImageView thumbnail = layout.findViewById(R.id.image);
                    CardView mainView = layout.findViewById(R.id.mainview);
                    title.setText(blog.title);
                    subtitle.setText(blog.description);
                    // Glide fetches the thumbnail and sets it into the ImageView after the page is
                    // already attached.
                    Glide.with(context).load(blog.thumbnail).into(thumbnail);
                    mainView.setOnClickListener(v -> {
                        openBlog(blog,v);
                    });
                    container.addView(layout);
                    return layout;
                }
                container.addView(layout);
                return layout;
            }
        }

        /**
         * Records a "blogopened" analytics event with the title, then hands the url to any app
         * that handles ACTION_VIEW. Any exception, such as no app able to open the link, shows the
         * browser toast instead.
         */
        public void openBlog(Blog blog, View v){
            try {
                HashMap<String, Object> properties = new HashMap<String, Object>();
                properties.put("name", blog.title);
                RudderManager.getInstance(getContext());
                RudderManager.track("blogopened", properties);
                String url = blog.url;
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }catch (Exception e){
                Toast.makeText(context,"oops, web browser is needed to open the link",Toast.LENGTH_SHORT).show();
            }
        }
    }
}
