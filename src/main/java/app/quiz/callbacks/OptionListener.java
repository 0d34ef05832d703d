/*
 * Callback interface for option picks, typed text, index changes and resets.
 */
package app.quiz.callbacks;

public interface OptionListener {

       public void onOptionSelected(int index);
       public void onTextAnswer(String text);
       public void onIndexChanged(int index);
       public void onReset();
   }
