package com.renvifen.chessgame.ui;

import static com.renvifen.chessgame.ui.ListsTest.list;
import static com.renvifen.chessgame.ui.ListsTest.tap;
import static com.renvifen.chessgame.ui.ListsTest.title;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvifen.chessgame.AppTest;
import com.renvifen.chessgame.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class VideoActivityTest extends AppTest {

    private static void assertMarked(RecyclerView numbers, int playing) {
        shadowOf(Looper.getMainLooper()).idle();
        int white = numbers.getContext().getColor(R.color.white);
        for (int i = 0; i < numbers.getAdapter().getItemCount(); i++) {
            TextView number = numbers.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.vnumber_tv);
            assertEquals(String.valueOf(i + 1), number.getText().toString());
            assertEquals("number " + (i + 1), i == playing, number.getCurrentTextColor() == white);
        }
    }

    @Test
    public void playsTheEntryAndSwitchesByNumberOrEntry() {
        ChessBookActivity book = Robolectric.buildActivity(ChessBookActivity.class).setup().get();
        tap(list(book, R.id.cb_recycler, 6), 1);
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, nextStarted(book)).setup().get();
        VideoView video = activity.findViewById(R.id.video_view);
        TextView title = activity.findViewById(R.id.TvTitle);
        assertEquals(server.baseUrl() + "/video/1-2.mp4", shadowOf(video).getVideoURIString());
        assertEquals("棋谱第2讲：仙人指路", title.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_cover).getVisibility());

        RecyclerView numbers = list(activity, R.id.video_number_recycler, 6);
        RecyclerView entries = list(activity, R.id.video_list_recycler, 6);
        assertEquals("棋谱第1讲：中炮对屏风马", title(entries, 0));
        assertMarked(numbers, 1);

        tap(numbers, 3);
        assertEquals(server.baseUrl() + "/video/1-4.mp4", shadowOf(video).getVideoURIString());
        assertEquals("棋谱第4讲：顺炮直车", title.getText().toString());
        assertMarked(numbers, 3);

        tap(entries, 5);
        assertEquals(server.baseUrl() + "/video/1-6.mp4", shadowOf(video).getVideoURIString());
        assertEquals("棋谱第6讲：起马局", title.getText().toString());
        assertMarked(numbers, 5);

        activity.findViewById(R.id.Back).performClick();
        assertTrue(activity.isFinishing());
    }
}
