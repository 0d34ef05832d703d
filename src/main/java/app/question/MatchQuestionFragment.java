/*
 * Shows a match-the-columns question: the question text and images, a numbered left list, a
 * lettered right list, and a grid with one checkbox per left-right pair. Each box's id joins its
 * one-based row and column numbers as digits, so row 2, column 3 gets id 23, and selectedIds holds
 * the ids of ticked boxes. onCreate restores or loads those ids. onCreateView reads the arguments,
 * builds the views through populate, then marks results or re-ticks boxes according to
 * submittedState. Every tick change rebuilds the boolean grid from selectedIds and passes it to
 * the host listener.
 */
package app.question;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.widgets.ColoredCheckBox;

import java.util.ArrayList;

import app.data.GlobalMethods;
import app.content.model.Question;
import app.content.model.QuestionAnalytics;
import app.network.response.QuestionsApi;
import app.network.response.ResultCallback;
import app.quiz.callbacks.AnswerChangeListener;
import quiz.ui.widget.QuestionFragmentBase;
import quiz.ui.widget.QuestionViewFactory;

import org.json.JSONException;

public class MatchQuestionFragment extends QuestionFragmentBase{
    public View rootView;
    public LinearLayout lhsContainer, rhsContainer, questionContainer;
    public ScrollView scrollView;
    public GridLayout grid;
    public Bundle arguments;
    public QuestionViewFactory viewBuilder;
    public TextView indexText;
    public int index;
    public Question question;
    /**
     * 1 means results are marked and the solution is shown, and 2 means the saved selections are
     * re-ticked; the value comes from the saved state or the IS_SUBMITTED argument.
     */
    public int submittedState;
    public QuestionAnalytics userAnswer;
    /**
     * Set by populate from the longer of the text and image lists on each side; both stay 0 if
     * populate fails before that point, and then the grid loops do nothing.
     */
    public int rowCount, columnCount;
    /**
     * Ids of ticked boxes in the row-column digit form; onCheckChanged keeps this list free of
     * duplicates.
     */
    public ArrayList<Integer> selectedIds = new ArrayList<>();
    /**
     * -1 keeps the solution section hidden; any other value is passed to showSolutionSection and
     * also scrolls the view to the bottom.
     */
    public int solutionState = -1;

    public AnswerChangeListener listener;
    public ConstraintLayout solutionView;

    /**
     * Packs all inputs into the argument bundle so they are still available after a recreation;
     * onCreateView reads them back, and isSubmitted is read there with getInt.
     */
    public static MatchQuestionFragment newInstance(int index, Question question, QuestionAnalytics userAnswer,int isSubmitted) {
        Bundle args = new Bundle();
        args.putInt("INDEX",index);
        args.putSerializable("QUESTION",question);
        args.putSerializable("AN_QUESTION",userAnswer);
        args.putSerializable("IS_SUBMITTED",isSubmitted);
        MatchQuestionFragment fragment = new MatchQuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a rowCount by columnCount matrix where cell [i][j] is true when id (i+1)(j+1) is in
     * selectedIds; for 2 rows, 3 columns and selectedIds [12, 23] it returns [[false, true,
     * false], [false, false, true]].
     */
    public ArrayList<ArrayList<Boolean>> getSelectionGrid(){
        ArrayList<ArrayList<Boolean>> answer = new ArrayList<>();
        for(int i=0; i<rowCount; i++){
            ArrayList<Boolean> row = new ArrayList<>();
            for(int j=0; j<columnCount; j++){
                String id = String.valueOf(i+1)+String.valueOf(j+1);
                if(selectedIds.contains(Integer.valueOf(id)))   row.add(Boolean.TRUE);
                else    row.add(Boolean.FALSE);
            }
            answer.add(row);
        }
        return answer;
    }

    public final void populate(){
        // Shows the one-based question number, so index 0 displays "1.".
        indexText.setText((index+1)+".");
        int maxSize = Math.max(question.getQuestionText().size(), question.getQuestionImage().size());
        int qTextSize= question.getQuestionText().size();
        int qImgSize= question.getQuestionImage().size();
        // Interleaves the question parts by position, text i before image i; entries that are
        // null, or the same object as the literal "null", are skipped, and each image view is
        // added when loadSvgImage hands it to the callback.
        for(int i=0; i<maxSize; i++){
            if(i<qTextSize && question.getQuestionText().get(i)!="null" && question.getQuestionText().get(i)!=null)
                questionContainer.addView(viewBuilder.createKatexView(question.getQuestionText().get(i),question.id));
            if(i<qImgSize && question.getQuestionImage().get(i)!="null" && question.getQuestionImage().get(i)!=null)
                viewBuilder.loadSvgImage(question.getQuestionImage().get(i),(v)->{
                questionContainer.addView(v);
            });
        }
        // One row per left item; when the text and image lists differ in length, the get on the
        // shorter list throws and the empty-string default is kept.
        rowCount= Math.max(question.lhsText.size(), question.lhsImg.size());
        for(int i=0; i<rowCount; i++){
            String text="";
            try {
                text=question.lhsText.get(i);
            } catch (Exception e) {}
            String imgUrl="";
            try{
                imgUrl=question.lhsImg.get(i);
            }catch (Exception e){}
            // Items are numbered from 1; the fourth argument is 1 for this list and 2 for the
            // right-hand list.
            lhsContainer.addView(viewBuilder.createMatrixItem(i+1,text,imgUrl,1,question.id));
        }
        // The right side follows the same padding rule, so the grid gets one column per right
        // item.
        columnCount= Math.max(question.rhsText.size(), question.rhsImg.size());
        for(int i=0; i<columnCount; i++){
            String text="";
            try {
                text=question.rhsText.get(i);
            } catch (Exception e) {}
            String imgUrl="";
            try{
                imgUrl=question.rhsImg.get(i);
            }catch (Exception e){}
            rhsContainer.addView(viewBuilder.createMatrixItem(i+1,text,imgUrl,2,question.id));
        }


        //Creating the grid
        grid.setRowCount(rowCount+1);
        // The extra row and column hold the headers; GridLayout places children in the order they
        // are added, filling each row left to right, so the add order below fixes every cell's
        // position.
        grid.setColumnCount(columnCount+1);
        // An invisible placeholder fills the top-left corner so the letter headers line up above
        // the checkbox columns.
        TextView gridHeaderTopLeft = new TextView(getContext());
        gridHeaderTopLeft.setPadding(12,12,12,12);
        gridHeaderTopLeft.setText("Z");
        gridHeaderTopLeft.setVisibility(View.INVISIBLE);
        grid.addView(gridHeaderTopLeft);
        for(int j=0; j<columnCount; j++){
            TextView gridHeader = new TextView(getContext());
            gridHeader.setGravity(Gravity.CENTER);
            gridHeader.setText(viewBuilder.getOptionLetter(j+1));
            gridHeader.setPadding(12,12,12,12);
            grid.addView(gridHeader);
        }
        // Each row starts with its number label, followed by one checkbox per column.
        for(int i=0; i<rowCount; i++){
            TextView gridHeaderLeft = new TextView(getContext());
            gridHeaderLeft.setText(String.valueOf(i+1));
            gridHeaderLeft.setGravity(Gravity.CENTER);
            gridHeaderLeft.setPadding(12,12,12,12);
            grid.addView(gridHeaderLeft);
            for(int j=0; j<columnCount; j++){
                CheckBox checkBox = new ColoredCheckBox(getContext());
                // The id uses the same form as getSelectionGrid, markResults and
                // showSelectedOptions, which find the boxes by id; row 3, column 1 gives 31.
                String idStr= String.valueOf(i+1)+String.valueOf(j+1);
                int id= Integer.valueOf(idStr);
                checkBox.setId(id);
                checkBox.setGravity(Gravity.CENTER);
                checkBox.setPadding(12,12,12,12);
                // The listener is registered before any box is ticked, so later setChecked calls
                // in showSelectedOptions also go through onCheckChanged.
                checkBox.setOnCheckedChangeListener(this::onCheckChanged);
                grid.addView(checkBox);
            }
        }
    }

    /**
     * Keeps selectedIds in step with one box and reports the whole grid to the host after every
     * change, including changes made through setChecked.
     */
    public void onCheckChanged(CompoundButton checkbox, boolean checked){
        Log.i("CHECKBOSSC","Checked status : "+checked+"Id is "+checkbox.getId());
        // Ticking adds the id only if it is absent; unticking removes it by value, because the
        // boxed Integer selects remove(Object) rather than remove(int index).
        if(checked){ if(!selectedIds.contains(checkbox.getId())) selectedIds.add(checkbox.getId()); }
        else selectedIds.remove(new Integer(checkbox.getId()));
        Log.i("CHECKBOSSC",question.answerMTC.toString());
        listener.onMatchAnswersChanged(getSelectionGrid());
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // The host activity receives answer changes only if it implements
            // AnswerChangeListener; otherwise listener stays null.
            this.listener = (AnswerChangeListener) context;

        }catch (ClassCastException e){
            //do nothing
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBuilder = new QuestionViewFactory(getContext());
        // On recreation the saved bundle supplies submittedState, solutionState and, for states 1
        // and 2 only, the selected ids; in any other state selectedIds stays the empty list it was
        // initialised with.
        if(savedInstanceState != null){
            // The keys use the index from the arguments, as onSaveInstanceState wrote them.
            index = getArguments().getInt("INDEX");
            submittedState= savedInstanceState.getInt(""+index);
            solutionState = savedInstanceState.getInt(""+index+"mtccanshowsolution",solutionState);
            if(submittedState==1||submittedState==2){
                selectedIds = savedInstanceState.getIntegerArrayList(index+"mtcso");
            }
        }else{
            // On a first creation the ids are parsed as integers from userAnswer.selectedAnswer;
            // any exception, including a null userAnswer or a non-numeric entry, is swallowed and
            // keeps only the ids parsed before it.
            try{
                Log.i("LINKNAHIHIB",userAnswer.selectedAnswer.toString());
                for(int i=0;i<userAnswer.selectedAnswer.size();i++) selectedIds.add(Integer.parseInt(userAnswer.selectedAnswer.get(i)));
            }catch (Exception ignored){

            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must provide every view looked up below, because populate uses them directly.
        rootView= inflater.inflate(R.layout.layout_question_mtc, container, false);
        questionContainer= rootView.findViewById(R.id.ll_question);
        lhsContainer= rootView.findViewById(R.id.ll_lhs);
        rhsContainer= rootView.findViewById(R.id.ll_rhs);
        solutionView= rootView.findViewById(R.id.solution);
        indexText= rootView.findViewById(R.id.tv_question_index);
        scrollView = rootView.findViewById(R.id.scrollView);
        this.grid = rootView.findViewById(R.id.grid);

        arguments=getArguments();
        if(arguments!=null){
            userAnswer= (QuestionAnalytics) arguments.getSerializable("AN_QUESTION");
            question= (Question) arguments.getSerializable("QUESTION");
            index = arguments.getInt("INDEX");
            // A submittedState of 1, restored or set by the host, is kept.
            if(submittedState != 1) submittedState = arguments.getInt("IS_SUBMITTED");
        }

        // If building the views throws, the question is reported through QuestionsApi with its id;
        // the callback ignores the outcome and any further exception is swallowed, so the fragment
        // still returns its partly built view.
        try {
            populate();
        }catch (Exception e){
            try {
                if(question!=null && question.id!=null) QuestionsApi.getInstance().reportQuestion(question.id, getContext(), 1, new ResultCallback() {
                    @Override
                    public void onSuccess(Object response) {
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                    }
                });
            }catch (JSONException jsonException){
                jsonException.printStackTrace();
            }
            // pehchan lo ki question corrupt hai aur hume report karna chahiye.
            catch (Exception ex){
            }

        }
        try{
            // With nothing selected, the ids are taken from question.answerMTC parsed as integers;
            // a parse failure stops the loop and leaves the ids already added.
            if(selectedIds.size() == 0){
                try{
                    for(int i=0;i<question.answerMTC.size();i++) selectedIds.add(Integer.parseInt(question.answerMTC.get(i)));
                }catch (Exception ignored){}
            }
            // State 1 disables the grid, colours it against the answers and opens the solution;
            // state 2 only re-ticks the saved boxes.
            if(submittedState == 1){
                markResults();
                setSolutionState(1);
            }else if(submittedState == 2){
                showSelectedOptions();
            }
            // Reapplies the stored mode. After setSolutionState(1) above this repeats mode 1;
            // otherwise it restores the saved mode or -1. Any exception in this block is
            // swallowed.
            setSolutionState(solutionState);
        }catch (Exception ignored){}
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys are prefixed with the question index and must match those read in onCreate.
        outState.putInt(index+"",submittedState);
        outState.putIntegerArrayList(index+"mtcso",selectedIds);
        outState.putInt(index+"mtccanshowsolution",solutionState);
    }

    @Override
    public void setSolutionState(int mode) {
        // The mode is stored first so that onSaveInstanceState keeps it.
        solutionState = mode;
        showSolutionSection(solutionState,solutionView,question);
        // Posting defers the scroll to the view's message queue, after the current layout work, so
        // it reaches the bottom of the updated content.
        if(mode!=-1) scrollView.post(()->{
            scrollView.fullScroll(View.FOCUS_DOWN);
        });
    }

    /**
     * Disables the grid checkboxes and marks the correct answers and the wrong selections. Make sure that selectedIds
     * values are set and only then call this method
     * @return always 0
     */
    @Override
    public int markResults() {
        Log.i("MAILKARNAHAI","ID : "+question.id+" : "+ question.answerMTC.toString());
        ArrayList<String> answerArray = question.answerMTC;
        // Each answerMTC entry belongs to one cell in row-major order, index = columnCount * i +
        // j; with 4 columns, row i = 1 and column j = 2 use entry 6 and box id 23.
        for(int i=0;i<rowCount;i++){
            for(int j=0;j<columnCount;j++){
                String idStr= String.valueOf(i+1)+String.valueOf(j+1);
                int index = (columnCount*i)+j;
                Log.i("INDEXOFANSWERARRAY","Index : "+index);
                int id= Integer.parseInt(idStr);
                ColoredCheckBox childCheckBox = rootView.findViewById(id);
                // Every box is disabled so the answer can no longer change.
                childCheckBox.setEnabled(false);
                // A selected box is marked correct when its entry parses as true (Boolean.valueOf
                // ignores case) and wrong otherwise; an unselected box is marked only when its
                // entry is true, and a missing entry in that case is ignored.
                if(selectedIds.contains(Integer.valueOf(idStr))){
                    if(Boolean.valueOf(question.answerMTC.get(index))) childCheckBox.setCorrectAnswer(true);
                    else childCheckBox.setCorrectAnswer(false);
                }else{
                    try{
                        if(Boolean.valueOf(question.answerMTC.get(index))) childCheckBox.setCorrectAnswer(true);
                    }catch (Exception ignored){}
                }
            }
        }
        // The return value carries no score for this question type.
        return 0;
    }

    /**
     * Finds the grid checkboxes by their ids and sets their checked state from the selected ids
     */
    @Override
    public void showSelectedOptions() {
        // Sets each box from selectedIds; every state change fires onCheckChanged, which notifies
        // the host listener.
        for(int i=0;i<rowCount;i++){
            for(int j=0;j<columnCount;j++){
                String idStr= String.valueOf(i+1)+String.valueOf(j+1);
                int id= Integer.parseInt(idStr);
                ColoredCheckBox childCheckBox = rootView.findViewById(id);
                if(selectedIds.contains(Integer.valueOf(idStr))) childCheckBox.setChecked(true);
                else childCheckBox.setChecked(false);
            }
        }
    }

}
