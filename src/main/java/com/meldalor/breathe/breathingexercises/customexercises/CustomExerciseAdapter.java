/*
 * Shows each saved custom breathing exercise as a card in a RecyclerView and wires up the card's
 * buttons. onBindViewHolder fills a card from the CustomExerciseModel at that position and then
 * attaches three listeners. Delete removes the exercise from the database through DBHelper and
 * from the shared list. Tapping the card opens CustomBreathing, and edit opens NewCustomExercise;
 * both pass the exercise's values as Bundle arguments. The context must be an AppCompatActivity,
 * because the listeners cast it to reach the vibrator and the support fragment manager.
 */
package com.meldalor.breathe.breathingexercises.customexercises;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.meldalor.breathe.DBHelper;
import com.meldalor.breathe.R;

import java.util.ArrayList;
import java.util.Random;

public class CustomExerciseAdapter extends RecyclerView.Adapter<CustomExerciseAdapter.Viewholder> {

    /**
     * Used for preferences and strings, and after a cast to AppCompatActivity for the vibrator and
     * fragment transactions, so callers must pass an AppCompatActivity here.
     */
    private Context context;

    private ArrayList<CustomExerciseModel> customExerciseModelArrayList;

    /**
     * The list is stored by reference, so deletions made by this adapter also shrink the list the
     * caller holds.
     */
    public CustomExerciseAdapter(Context context, ArrayList<CustomExerciseModel> customExerciseModelArrayList) {
        this.context = context;
        this.customExerciseModelArrayList = customExerciseModelArrayList;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // this method is use to inflate the layout file
        // which we have created for our recycler view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.exercise_card, parent, false);

        Viewholder viewholder = new Viewholder(view);
        // Reads the name back from the card's TextView, so the toast shows whatever exercise was
        // bound last to this recycled view.
        view.setOnClickListener( new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {
                TextView name = view.findViewById(R.id.exercise_name);
                Toast.makeText(parent.getContext(), "On click: " + name.getText() , Toast.LENGTH_SHORT).show();

            }
        });

        return viewholder;

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, int position) {
        CustomExerciseModel customExerciseModel = customExerciseModelArrayList.get(position);
        holder.custom_exercise_TV.setText(customExerciseModel.getExercise_name());

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Read on every bind with a default of 1, meaning vibration is on when unset; the
        // listeners below capture this value, so a later change applies only once the row is bound
        // again.
        int vibrationEnabled = pref.getInt("vibration", 1);

        // Shows inhale, first hold, exhale, second hold, which differs from the model's
        // constructor order; durations 4, 7, 8 and 0 give the pattern label followed by 4-7-8-0.
        holder.pattern_TV.setText(context.getString(R.string.pattern) + " " + customExerciseModel.getIn_dur() + "-" + customExerciseModel.getHold_dur_1() + "-" + customExerciseModel.getExhale_dur() + "-" + customExerciseModel.getHold_dur_2());
        holder.cycle_count_TV.setText(context.getString(R.string.default_cycles) + " " + customExerciseModel.getCycle_count());

        int[] gradients = {R.drawable.gradient1, R.drawable.gradient2, R.drawable.gradient3, R.drawable.gradient4};
        // A new random pick out of the four gradients is made on every bind, so a row can change
        // colour when it is rebound or recycled.
        int randomIndex = new Random().nextInt(gradients.length);

        holder.linearLayout.setBackgroundResource(gradients[randomIndex]);

        holder.delete.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // A second tap while the row is being removed has no position left to delete.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                if (vibrationEnabled == 1) {
                    Vibrator vibrator = (Vibrator) ((AppCompatActivity) context).getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE));
                }
                // The database row is matched by the name text shown on the card, not by list
                // position.
                DBHelper mydb = new DBHelper(view.getContext());

                mydb.deleteExercise(holder.custom_exercise_TV.getText().toString());

                // Both this removal and the notify call use the holder's position, which still
                // points at the removed row until notifyItemRemoved tells the RecyclerView; the
                // database delete runs first so both drop the same exercise.
                customExerciseModelArrayList.remove(holder.getAdapterPosition());

                notifyItemRemoved(holder.getAdapterPosition());
            }
        });

        holder.cardView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if (vibrationEnabled == 1) {
                    Vibrator vibrator = (Vibrator) ((AppCompatActivity) context).getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE));
                }
                // Replaces the main container and adds to the back stack, so Back returns to this
                // list; the cycle count travels under the key "cycles_dur".
                FragmentTransaction fragmentTransaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                Fragment fragment = new CustomBreathing();
                Bundle args = new Bundle();
                args.putString("in_dur", customExerciseModel.getIn_dur());
                args.putString("exhale_dur", customExerciseModel.getExhale_dur());
                args.putString("hold_dur_1", customExerciseModel.getHold_dur_1());
                args.putString("hold_dur_2", customExerciseModel.getHold_dur_2());
                args.putString("cycles_dur", customExerciseModel.getCycle_count());
                fragment.setArguments(args);
                fragmentTransaction.setCustomAnimations(R.anim.slide_in, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out);
                fragmentTransaction.replace(R.id.mainFrag, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        holder.edit.setOnClickListener(new View.OnClickListener(){
           @Override
           public void onClick(View view) {
               if (vibrationEnabled == 1) {
                   Vibrator vibrator = (Vibrator) ((AppCompatActivity) context).getSystemService(Context.VIBRATOR_SERVICE);
                   vibrator.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE));
               }
               // Same arguments as a card tap, plus the exercise name under "name".
               FragmentTransaction fragmentTransaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
               Fragment fragment = new NewCustomExercise();
               Bundle args = new Bundle();
               args.putString("in_dur", customExerciseModel.getIn_dur());
               args.putString("exhale_dur", customExerciseModel.getExhale_dur());
               args.putString("hold_dur_1", customExerciseModel.getHold_dur_1());
               args.putString("hold_dur_2", customExerciseModel.getHold_dur_2());
               args.putString("cycles_dur", customExerciseModel.getCycle_count());
               args.putString("name", customExerciseModel.getExercise_name());
               fragment.setArguments(args);
               fragmentTransaction.setCustomAnimations(R.anim.slide_in, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out);
               fragmentTransaction.replace(R.id.mainFrag, fragment);
               fragmentTransaction.addToBackStack(null);
               fragmentTransaction.commit();
           }
        });
    }

    /**
     * Follows the shared list, so the count drops by one after each delete.
     */
    @Override
    public int getItemCount() {
        // this method is used for showing number
        // of card items in recycler view.
        return customExerciseModelArrayList.size();
    }

    // View holder class for initializing of
    // your views such as TextView and Imageview.
    public class Viewholder extends RecyclerView.ViewHolder {
        private TextView custom_exercise_TV;
        private TextView pattern_TV;
        private TextView cycle_count_TV;
        private ImageButton delete;
        private ImageButton edit;
        private CardView cardView;
        private LinearLayout linearLayout;
        /**
         * Looks each view up once here, so every later bind of this holder reuses the same
         * references.
         */
        public Viewholder(@NonNull View itemView) {
            super(itemView);
            edit = itemView.findViewById(R.id.edit_exercise);
            custom_exercise_TV = itemView.findViewById(R.id.exercise_name);
            pattern_TV = itemView.findViewById(R.id.pattern_TV);
            cycle_count_TV = itemView.findViewById(R.id.cycle_count_TV);
            delete = itemView.findViewById(R.id.delete_exercise);
            cardView = itemView.findViewById(R.id.card_box);
            linearLayout = itemView.findViewById(R.id.linearLayout_Card);
        }
    }
}
