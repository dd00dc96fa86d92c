/*
 * Holds state for writing an MP4 file and defines InterleaveChunkMdat, a media data box whose
 * header is written apart from its payload. The box reports its size as a fixed 16-byte header
 * plus dataSize. getBox emits only that header, choosing between the 32-bit and 64-bit size forms.
 */
package com.kakao.story.video.internal.mp4builder;

import com.coremedia.iso.BoxParser;
import com.coremedia.iso.IsoFile;
import com.coremedia.iso.IsoTypeWriter;
import com.coremedia.iso.boxes.Box;
import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.DataSource;
import com.googlecode.mp4parser.authoring.Movie;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.WritableByteChannel;
import java.util.HashMap;

public class MP4Builder {
    private static final String TAG = "MP4Builder";

    private InterleaveChunkMdat interleaveMdat = null;
    private Movie currentMovie = null;

    FileOutputStream    fileOutputStream    = null;
    private FileChannel fileChannel         = null;
    private long        bytesWritten        = 0L;
    private long        mdatSize            = 0L;
    private boolean     isFirstWrite        = true;

    HashMap<Object, long[]> sampleOffsets = new HashMap<Object, long[]>();

    class InterleaveChunkMdat implements Box {

        private Container parent;
        private long dataSize;
        private long offset;

        @Override
        public Container getParent() {
            return parent;
        }

        @Override
        public long getOffset() {
            return offset;
        }

        @Override
        public void setParent(Container parent) {
            this.parent = parent;
        }

        @Override
        public long getSize() {
            // The header counts as 16 bytes whichever size form is written.
            return 16 + dataSize;
        }

        @Override
        public void getBox(WritableByteChannel writableByteChannel) throws IOException {
            ByteBuffer header = ByteBuffer.allocate(16);
            long size = getSize();
            // Example: dataSize 100 gives size 116, which is small, so the header is 116 as a
            // 32-bit size, then mdat, then 8 zero bytes. Past the 32-bit range the first field
            // holds 1 and the full size follows as a 64-bit value, the ISO base media largesize
            // form.
            if (isSmallBox(size)) {
                IsoTypeWriter.writeUInt32(header, size);
            } else {
                IsoTypeWriter.writeUInt32(header, 1);
            }
            header.put(IsoFile.fourCCtoBytes("mdat"));
            if (isSmallBox(size)) {
                header.put(new byte[8]);
            } else {
                IsoTypeWriter.writeUInt64(header, size);
            }
            ((Buffer) header).rewind();
            // The rewind above resets the position after the 16 bytes were put, so this write
            // sends the whole header.
            writableByteChannel.write(header);

        }

        /**
         * Adds 8 for the size and type fields before comparing against 2^32.
         */
        private static boolean isSmallBox(long contentSize) {
            return (contentSize + 8) < (1L << 32);
        }

        @Override
        public String getType() {
            return "mdat";
        }

        @Override
        public void parse(DataSource dataSource, ByteBuffer header, long contentSize, BoxParser boxParser) {
        }

    }


}
