// Stand-in for Toro (im.ene.toro, not served): BaseMeter, the bandwidth meter a Config hands to
// its players.
package im.ene.toro.exoplayer;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

/** Wraps the bandwidth meter that every player built from one {@link Config} shares. */
public final class BaseMeter {

    final BandwidthMeter bandwidthMeter;

    public BaseMeter(BandwidthMeter bandwidthMeter) {
        this.bandwidthMeter = bandwidthMeter;
    }
}
