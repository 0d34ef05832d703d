/*
 * Lists the video lectures of one chapter as cards in a two-column staggered grid. onCreate reads
 * the subject id, chapter id and chapter name from the intent and shows the chapter's icon. It
 * then shows the loading animation and asks ChapterRepository for the chapter's "videos" data,
 * passing a LectureResultCallback built with this activity. The adapter holds the same `chapters`
 * list instance as this activity, so Sections added to that list appear once the adapter is
 * notified. Tapping a card either opens the video player or shows a premium prompt.
 */
package in.boosters.rancho.premium.module_LECTURES;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import com.bumptech.glide.Glide;

import com.airbnb.lottie.LottieAnimationView;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.BaseActivity;
import in.boosters.rancho.premium.activity.upcomingfeatures.VideoPlayerActivity;

import java.util.ArrayList;

import app.data.GlobalMethods;
import app.dialogs.ui.SwitchToPremiumFragment;
import app.tasks.dpp.Section;
import app.network.response.ChapterRepository;
import app.lecture.LectureResultCallback;

import org.json.JSONException;

public class LectureListActivity extends BaseActivity {
	public TextView chapterNameView;
	public ImageView chapterIcon;
	public LottieAnimationView loadingView;
	public String chapterName;
	public int chapterId, subjectId;
	public ImageButton backButton;

	public Context context;
	public RecyclerView recyclerView;


	/**
	 * The adapter keeps this exact list by reference, not a copy. Replacing the field with a new
	 * list would disconnect it from the grid.
	 */
	public ArrayList<Section> chapters = new ArrayList<>();
	public ChapterCardAdapter adapter;
	public ConstraintLayout mainView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lecture_list);

		chapterNameView = findViewById(R.id.tv_chapter_name);
		chapterIcon = findViewById(R.id.chapter_icon);
		backButton = findViewById(R.id.ib_back);
		loadingView = findViewById(R.id.loading);

		recyclerView = findViewById(R.id.rv);

		// The adapter ignores its context argument and uses the activity's `context` field. That
		// field is assigned further down in onCreate, and view holders are only created at the
		// first layout pass after onCreate returns.
		adapter = new ChapterCardAdapter(this, chapters);
		StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
		recyclerView.setLayoutManager(gridLayoutManager);
		recyclerView.setAdapter(adapter);

		mainView = findViewById(R.id.mainView);
		mainView.setPadding(0, getStatusBarHeight(), 0, 0);

		context = this;

		backButton.setOnClickListener(v -> onBackPressed());

		if (getIntent() != null) {

			// Missing extras fall back to subject 1 and chapter 0. The chapter name then stays
			// null and the title view shows no text.
			subjectId = getIntent().getIntExtra("SUBJECTID", 1);
			chapterId = getIntent().getIntExtra("CHAPTERID", 0);
			chapterName = getIntent().getStringExtra("CHAPTERNAME");
		}

		chapterNameView.setText(chapterName);

		// getIconResource may throw for a subject and chapter pair it cannot resolve. Any
		// exception falls back to a fixed drawable.
		try {
			chapterIcon.setImageResource(GlobalMethods.getInstance(context).getIconResource(subjectId, chapterId));
		} catch (Exception e) {
			chapterIcon.setImageResource(R.drawable.m_inverse_trigonometric_functions);
		}


		try {
			loadingView.setVisibility(View.VISIBLE);
			// Only a JSONException from starting the fetch is caught here, and it is only printed.
			ChapterRepository.getInstance().fetchChapterData(subjectId, chapterId, "videos", context, new LectureResultCallback(LectureListActivity.this));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * The adapter is an inner, non-static class, so it can use the activity's context,
	 * startActivity and getSupportFragmentManager.
	 */
	public class ChapterCardAdapter extends RecyclerView.Adapter {

		public ArrayList<Section> items = new ArrayList<>();

		public ChapterCardAdapter(Context context, ArrayList<Section> items) {
			this.items = items;
		}

		@NonNull
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			return new ChapterViewHolder(LayoutInflater.from(context).inflate(R.layout.lecture_card, parent, false));
		}


		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
			ChapterViewHolder chapterViewHolder = (ChapterViewHolder) holder;
			Section item = items.get(position);
			// Each card reads Section fields as follows: description is loaded as the thumbnail
			// image through Glide, name is the title, and index is the length shown, so index 12
			// gives "~ 12 mins".
			Glide.with(context).asBitmap().load(items.get(position).description).into(chapterViewHolder.thumbnail);
			chapterViewHolder.titleView.setText(items.get(position).name);
			chapterViewHolder.cardView.setOnClickListener(v -> openChapter(item, v));
			chapterViewHolder.durationView.setText("~ " + items.get(position).index + " mins");
		}

		@Override
		public int getItemCount() {
			return items.size();
		}

		public void openChapter(Section chapter, View v) {
			// A non-empty note is used as the video URL and sent to VideoPlayerActivity under
			// "VIDEOURL". An empty note opens SwitchToPremiumFragment instead, with the Section's
			// type as its description and its name as its title.
			if (!chapter.note.equals("")) {
				Intent intent = new Intent(context, VideoPlayerActivity.class);
				intent.putExtra("VIDEOURL", chapter.note);
				startActivity(intent);
			} else {
				SwitchToPremiumFragment fragment = new SwitchToPremiumFragment();
				fragment.description = chapter.type;
				fragment.title = chapter.name;
				fragment.show(getSupportFragmentManager(), fragment.getTag());
			}
		}

		/**
		 * Caches the card's views from lecture_card. The clickable card uses the layout id
		 * mainView.
		 */
		public class ChapterViewHolder extends RecyclerView.ViewHolder {

			public CardView cardView;
			public ImageView thumbnail;
			public TextView titleView, durationView;

			public ChapterViewHolder(@NonNull View itemView) {
				super(itemView);
				cardView = itemView.findViewById(R.id.mainView);
				thumbnail = itemView.findViewById(R.id.thumbnail);
				titleView = itemView.findViewById(R.id.title);
				durationView = itemView.findViewById(R.id.duration);
			}
		}
	}
}
