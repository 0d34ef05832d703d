// Stand-in for ExoPlayer 2.9's ExoPlayerImplInternal: on its own thread, message 0 prepares the media source, message 7 releases (y_2).
package e.p.a.c;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.android.exoplayer2.Timeline;

import e.p.a.c.n0.q_2;

import java.io.IOException;

public class l_2 implements Handler.Callback {
    public final k_2 player;
    public final HandlerThread thread = new HandlerThread("ExoPlayerImplInternal:Handler");
    public final HandlerWrapper i;
    public boolean y_2;

    public l_2(k_2 player) {
        this.player = player;
        thread.start();
        i = new HandlerWrapper(new Handler(thread.getLooper(), this));
    }

    @Override
    public boolean handleMessage(Message message) {
        // Message 0 reads the timeline in one blocking call, whereas ExoPlayer's internal player
        // gets it through a media source listener. Every other message except 7 is ignored.
        if (message.what == 0) {
            try {
                Timeline timeline = ((q_2) message.obj).prepareSource();
                player.e_4.post(() -> player.prepared(timeline));
            } catch (IOException error) {
                player.e_4.post(() -> player.failed(error));
            }
        } else if (message.what == 7) {
            synchronized (this) {
                y_2 = true;
                notifyAll();
            }
            thread.quit();
        }
        return true;
    }

    public static class HandlerWrapper {
        public final Handler a;

        public HandlerWrapper(Handler handler) {
            this.a = handler;
        }

        public boolean c(int what) {
            return a.sendEmptyMessage(what);
        }
    }
}
