/*
 * Shows one subject's chapters as a two-column grid, choosing the subject from the "pos" argument.
 * onCreateView binds the views and reads the position. It gets the SyllabusModel from
 * GlobalMethods and copies that subject's chapters into the shared list. The list is sorted with
 * ChapterOrderComparator, reversed, and handed to ChapterAdapter. Each card shows the chapter's
 * name, an icon, a progress bar and a colour taken from the name. Tapping a card opens a
 * LoadingDialog built from fixed kind lists and the chapter's tags.
 */
package in.boosters.rancho.premium.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;

import app.content.model.Chapter;
import app.content.model.SyllabusModel;
import app.content.model.TagModel;
import app.core.mp4.ColorUtils;
import app.data.GlobalMethods;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.fragment.dialog.LoadingDialog;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;

public class ChapterListFragment extends Fragment {
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    public View rootView;
    public Context context;
    public int position;
    public ChapterAdapter adapter;
    public ArrayList<Chapter> chapters = new ArrayList<>();
    /**
     * Set in onCreateView; if getAppComponent throws, this stays null.
     */
    public SyllabusModel chapterRepository;

    /**
     * The position is stored under "pos" and read back in onCreateView. A fragment built without
     * arguments keeps position 0, the first subject.
     */
    public static ChapterListFragment newInstance(int position) {
        ChapterListFragment fragment = new ChapterListFragment();
        Bundle args = new Bundle();
        args.putInt("pos", position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Clears the list before adding, so repeated calls never duplicate chapters. Positions 0 to 4
     * map to physics, maths, ioc, oc and physicalchemistry; any other value leaves the list empty.
     * This needs chapterRepository to be set first.
     */
    public final void loadChapters() throws URISyntaxException {
        chapters.clear();
        switch (position) {
            case 0:
                chapters.addAll(chapterRepository.getPhysics().getChapters());
                break;
            case 1:
                chapters.addAll(chapterRepository.getMaths().getChapters());
                break;
            case 2:
                chapters.addAll(chapterRepository.getIoc().getChapters());
                break;
            case 3:
                chapters.addAll(chapterRepository.getOc().getChapters());
                break;

            case 4:
                chapters.addAll(chapterRepository.getPhysicalchemistry().getChapters());
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chapter_list, container, false);
        // This fills recyclerView through ChapterListFragment_ViewBinding, which also requires an
        // empty_view TextView in this layout.
        ButterKnife.bind(this, rootView);
        context = getActivity();

        if (getArguments() != null) {
            // Without arguments, position keeps its default of 0.
            position = getArguments().getInt("pos");
        }

        try {
            chapterRepository = GlobalMethods.getInstance(context).getAppComponent();
        } catch (Exception e) {
            // ignored; the repository stays unset
        }

        try {
            loadChapters();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        // Sorting and then reversing gives the comparator's order backwards: a list the comparator
        // puts as a, b, c is shown as c, b, a.
        Collections.sort(chapters, new Chapter.ChapterOrderComparator());

        Collections.reverse(chapters);

        for (int i = 0; i < chapters.size(); i++) {
            Log.i("DARARAHAHAI", chapters.get(i).getName() + " : " + chapters.get(i).getKindLabel());
        }

        // The adapter holds the same list object that was just sorted, not a copy.
        adapter = new ChapterAdapter(context, chapters);

        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.setAdapter(adapter);

        return rootView;
    }

    public class ChapterAdapter extends RecyclerView.Adapter {

        public Context context;
        public ArrayList<Chapter> chapters = new ArrayList<>();

        public ChapterAdapter(Context context, ArrayList<Chapter> chapters) {
            this.context = context;
            this.chapters = chapters;
        }

        /**
         * Builds the dialog's inputs. kindIds is fixed to 1, 2 and 3, and kindLabels to 1, 2, 3,
         * 5, 6 and 7. kindNames and aibKindIds are passed empty. tagList is a new list holding the
         * chapter's tags.
         */
        public final void showChapterDialog(Chapter chapter) {

            Log.i("ELAICHI", "Chapter is here : " + chapter.toString());

            ArrayList<Integer> kindIds = new ArrayList<>();
            ArrayList<Integer> kindLabels = new ArrayList<>();
            ArrayList<String> kindNames = new ArrayList<>();
            ArrayList<Integer> aibKindIds = new ArrayList<>();
            ArrayList<TagModel> tagList = new ArrayList<>();

            kindIds.add(1);
            kindIds.add(2);
            kindIds.add(3);

            kindLabels.add(1);
            kindLabels.add(2);
            kindLabels.add(3);
            kindLabels.add(5);
            kindLabels.add(6);
            kindLabels.add(7);

            // Copies the tags into a fresh list, so the dialog holds its own list object, though
            // the TagModel elements are shared.
            for (TagModel tag : chapter.getTagList()) {
                tagList.add(tag);
            }

            LoadingDialog loadingDialog = new LoadingDialog(kindIds, kindLabels, kindNames, tagList, aibKindIds, chapter);

            // Shown through the host activity's fragment manager, so this fragment's activity must
            // be attached when a card is tapped.
            loadingDialog.show(getActivity().getSupportFragmentManager(), loadingDialog.getTag());

        }

        @Override
        public int getItemCount() {
            return chapters.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            ChapterViewHolder chapterViewHolder = (ChapterViewHolder) holder;

            chapterViewHolder.titleView.setText(chapters.get(position).getName());

            ImageView ivSubjectIcon = chapterViewHolder.imageView;
            Chapter ch = chapters.get(position);

            int imageResourceId = 0;
            int subjectId = ch.getSubjectId();

            // maps the tab position to the subject id used for the icons
            int subject = 0;
            // The tab position is turned into the icon lookup's subject value: 0→1, 1→4, 2→6, 3→7,
            // 4→5. Any other position leaves 0. For example, the maths tab (1) asks for icons with
            // subject 4 and the chapter's own subject id.
            switch (ChapterListFragment.this.position) {
                case 0:
                    subject = 1;
                    break;
                case 1:
                    subject = 4;
                    break;
                case 2:
                    subject = 6;
                    break;
                case 3:
                    subject = 7;
                    break;
                case 4:
                    subject = 5;
                    break;
            }

            imageResourceId = GlobalMethods.getInstance(ChapterListFragment.this.context).getIconResource(subject, subjectId);

            // A result of 0 means no icon was found, so the generic chapter drawable is used.
            if (imageResourceId == 0) {
                ivSubjectIcon.setImageResource(R.drawable.generic_chapter);
            } else {
                ivSubjectIcon.setImageResource(imageResourceId);
            }

            // The listener captures the bound position and looks the chapter up again when the
            // card is clicked.
            chapterViewHolder.cardView.setOnClickListener(t -> {

                showChapterDialog(chapters.get(position));

            });

            // Progress 0 hides the bar, and any other value sets and shows it. Since both branches
            // set visibility, a recycled card never keeps a bar from an earlier chapter.
            if (chapters.get(position).getProgress() == 0) {
                chapterViewHolder.progressBar.setVisibility(View.GONE);
            } else {
                chapterViewHolder.progressBar.setProgress(chapters.get(position).getProgress());
                chapterViewHolder.progressBar.setVisibility(View.VISIBLE);
            }

            // The card colour comes from ColorUtils applied to the chapter name.
            chapterViewHolder.cardView.setCardBackgroundColor(ColorUtils.getColorForText(chapters.get(position).getName()));

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Create an instance of ChapterViewHolder class from the chapter card
            return new ChapterViewHolder(LayoutInflater.from(context).inflate(R.layout.chapter_card, parent, false));
        }

        public class ChapterViewHolder extends RecyclerView.ViewHolder {

            public MaterialCardView cardView;
            public TextView titleView;
            public ImageView imageView;
            public ProgressBar progressBar;

            public ChapterViewHolder(View itemView) {
                super(itemView);

                titleView = itemView.findViewById(R.id.title);
                cardView = itemView.findViewById(R.id.main_view);
                imageView = itemView.findViewById(R.id.image);
                progressBar = itemView.findViewById(R.id.progress_indicator);

            }
        }
    }

}
