// Stand-in for the card reader plugged into the headset jack (the zaldador rh06 high-frequency
// reader or the ru01 ultra-high-frequency one), a device that isn't here. It hears what the phone
// plays (hear: the samples the audio track writes), decodes the tone signal into command frames and
// answers those it knows through the microphone (speak: the samples the audio record reads) with
// frames it builds: head 1, length, command, data, checksum (the sum of length, command and data).
// The line runs in real time: 44100 samples a second both ways. Tone signal: a bit is three periods
// of a tone (24 samples a period for 0, 12 for 1) and a zero sample; a byte is a start bit 0, eight
// data bits from the lowest and two stop bits 1.
// The rh06 answers command 1 with its card's id; the ru01 answers 0x21 with its own id and 0x22
// (inventory) with an empty acknowledgement and then one 0x22 frame per tag (signal strength, EPC).
package standin.reader;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

public final class JackReader {
    private static final int RATE = 44100;
    private static final int SYMBOL = 73;
    private static final int AMPLITUDE = 20000;

    private final boolean uhf;
    private final int id;
    /** Each tag's inventory data (signal strength, EPC) and whether its frame is garbled. */
    private final List<byte[]> tags = new ArrayList<>();
    private final List<Boolean> garbled = new ArrayList<>();
    private final List<Integer> heard = new ArrayList<>();
    /** What the command being heard has sounded so far; null while the line is quiet. */
    private ByteArrayOutputStream signal;
    private int quiet;
    /** The microphone's samples still to come. */
    private short[] answer = new short[0];
    private int answered;

    /** An ultra-high-frequency (ru01) reader or a high-frequency (rh06) one, with this id. */
    public JackReader(boolean uhf, int id) {
        this.uhf = uhf;
        this.id = id;
    }

    /** A tag in the ru01's range, sent in an inventory frame; badChecksum garbles its checksum. */
    public synchronized JackReader addTag(byte rssi, byte[] epc, boolean badChecksum) {
        byte[] data = new byte[epc.length + 1];
        data[0] = rssi;
        System.arraycopy(epc, 0, data, 1, epc.length);
        tags.add(data);
        garbled.add(badChecksum);
        return this;
    }

    /** The commands heard so far, in order. */
    public synchronized List<Integer> heard() {
        return new ArrayList<>(heard);
    }

    /** The phone plays these samples into the jack. */
    public void hear(short[] samples, int offset, int count) {
        synchronized (this) {
            for (int i = offset; i < offset + count; i++) {
                short s = samples[i];
                if (signal == null) {
                    if (s == 0) {
                        continue;
                    }
                    signal = new ByteArrayOutputStream();
                    signal.write(0); // the symbol's first sample, a zero
                    signal.write(0);
                }
                signal.write(s);
                signal.write(s >> 8);
                quiet = s == 0 ? quiet + 1 : 0;
                if (quiet > 2 * SYMBOL) {
                    command(decode(toShorts(signal.toByteArray())));
                    signal = null;
                }
            }
        }
        pace(count);
    }

    /** The phone's microphone reads this many samples. */
    public int speak(short[] samples, int offset, int count) {
        synchronized (this) {
            for (int i = offset; i < offset + count; i++) {
                samples[i] = answered < answer.length ? answer[answered++] : 0;
            }
        }
        pace(count);
        return count;
    }

    private static void pace(int count) {
        LockSupport.parkNanos(count * 1_000_000_000L / RATE);
    }

    private static short[] toShorts(byte[] bytes) {
        short[] samples = new short[bytes.length / 2];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (short) ((bytes[2 * i] & 0xFF) | (bytes[2 * i + 1] << 8));
        }
        return samples;
    }

    /** The bytes of the tone signal: a 0 bit crosses zero downwards three times, a 1 six times. */
    private static byte[] decode(short[] samples) {
        List<Boolean> bits = new ArrayList<>();
        for (int start = 0; start + SYMBOL <= samples.length; start += SYMBOL) {
            int down = 0;
            for (int i = start + 1; i < start + SYMBOL; i++) {
                if (samples[i - 1] >= 0 && samples[i] < 0) {
                    down++;
                }
            }
            if (down == 0) {
                break;
            }
            bits.add(down > 4);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int i = 0;
        while (i < bits.size() && bits.get(i)) {
            i++;
        }
        for (; i + 9 <= bits.size() && !bits.get(i); i += 11) {
            int value = 0;
            for (int b = 0; b < 8; b++) {
                value |= (bits.get(i + 1 + b) ? 1 : 0) << b;
            }
            bytes.write(value);
        }
        return bytes.toByteArray();
    }

    /** Answers a command frame (head 1, length 0, command) as the reader does; others go unanswered. */
    private void command(byte[] frame) {
        if (frame.length < 3) {
            return;
        }
        int cmd = frame[2] & 0xFF;
        heard.add(cmd);
        if (frame[0] != 1) {
            return;
        }
        byte[] idBytes = {(byte) (id >> 24), (byte) (id >> 16), (byte) (id >> 8), (byte) id};
        List<byte[]> replies = new ArrayList<>();
        if (!uhf && cmd == 1 || uhf && cmd == 0x21) {
            replies.add(frame(cmd, idBytes, false));
        } else if (uhf && cmd == 0x22) {
            replies.add(frame(cmd, new byte[0], false));
            for (int i = 0; i < tags.size(); i++) {
                replies.add(frame(cmd, tags.get(i), garbled.get(i)));
            }
        }
        List<Short> audio = new ArrayList<>();
        for (byte[] reply : replies) {
            silence(audio, RATE / 10);
            modulate(audio, reply);
        }
        short[] next = new short[answer.length - answered + audio.size()];
        System.arraycopy(answer, answered, next, 0, answer.length - answered);
        for (int i = 0; i < audio.size(); i++) {
            next[answer.length - answered + i] = audio.get(i);
        }
        answer = next;
        answered = 0;
    }

    private static byte[] frame(int cmd, byte[] data, boolean badChecksum) {
        byte[] frame = new byte[data.length + (data.length > 0 ? 4 : 3)];
        frame[0] = 1;
        frame[1] = (byte) data.length;
        frame[2] = (byte) cmd;
        System.arraycopy(data, 0, frame, 3, data.length);
        if (data.length > 0) {
            int sum = 0;
            for (int i = 1; i < frame.length - 1; i++) {
                sum += frame[i] & 0xFF;
            }
            frame[frame.length - 1] = (byte) (badChecksum ? sum + 1 : sum);
        }
        return frame;
    }

    private static void silence(List<Short> audio, int count) {
        for (int i = 0; i < count; i++) {
            audio.add((short) 0);
        }
    }

    /** Twenty idle 1 bits, the bytes, then four idle bits. */
    private static void modulate(List<Short> audio, byte[] frame) {
        for (int i = 0; i < 20; i++) {
            bit(audio, true);
        }
        for (byte b : frame) {
            bit(audio, false);
            for (int i = 0; i < 8; i++) {
                bit(audio, (b >> i & 1) == 1);
            }
            bit(audio, true);
            bit(audio, true);
        }
        for (int i = 0; i < 4; i++) {
            bit(audio, true);
        }
    }

    private static void bit(List<Short> audio, boolean one) {
        int period = one ? 12 : 24;
        for (int i = 0; i < 72; i++) {
            audio.add((short) Math.round(AMPLITUDE * Math.sin(2 * Math.PI * i / period)));
        }
        audio.add((short) 0);
    }
}
