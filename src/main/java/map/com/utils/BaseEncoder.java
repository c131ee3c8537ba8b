/*
 * Converts bytes into text through a line-and-atom loop whose sizes and per-atom encoding are left
 * to subclasses. The ByteBuffer and byte-array entry points all lead into encodeStream or
 * encodeLinesStream. Both call beginEncoding first, then cut the input into line-sized chunks with
 * readInputChunk. Each chunk is bracketed by writePrefix, a run of encodeAtom calls and a line
 * end, and writeSuffix closes the output. The two loops differ only in whether the last chunk gets
 * a line end. The printStream field is per-call state set by beginEncoding, so one instance should
 * run one encoding at a time.
 */
package map.com.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 编码器的基础类
 *
 */

public abstract class BaseEncoder {

    public BaseEncoder() {

    }

    /**
     * Drains the buffer, so its position ends at its limit. When the backing array is exactly the
     * buffer's whole remaining content, that array is returned uncopied, so writes to the result
     * show in the buffer. Otherwise the remaining bytes are copied. Example: a buffer wrapping a
     * 10-byte array at position 0 returns that array; after 4 bytes are read, a new 6-byte array
     * is filled.
     */
    private byte[] toByteArray(ByteBuffer aBuffer) {
        byte[] ret = null;

        if (aBuffer.hasArray()) {
            byte[] array = aBuffer.array();

            if ((array.length == aBuffer.capacity()) && array.length == aBuffer.remaining()) {
                ret = array;
                ((Buffer) aBuffer).position(aBuffer.limit());
            }
        }

        if (ret == null) {
            ret = new byte[aBuffer.remaining()];
            aBuffer.get(ret);
        }

        return ret;
    }

    /**
     * 将bufferUtils转换为一个字符串
     *
     * @param aBuffer 缓存
     * @return aBuffer转换过的字符串
     */
    public String encodeBufferToString(ByteBuffer aBuffer) {
        return (encodeToString(toByteArray(aBuffer)));
    }

    /**
     * 将一段字符序列转换为字符串
     * (使用8859_1编码模式)
     *
     * @param byts 被转换为字符串的字符序列
     * @return 转换后的字符串(使用8859_1编码)
     */
    public String encodeToString(byte byts[]) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ByteArrayInputStream bais = new ByteArrayInputStream(byts);

        try {
            encodeStream(bais, baos);
            // The 8859_1 charset turns each byte into the char with the same value 0 to 255, so
            // the encoded bytes come back as text one for one.
            return baos.toString("8859_1");
        } catch (Exception e) {
            throw new Error("CharacterEncoder.encode internal error");
        }
    }

    /**
     * 从输入流中获取数据，进行编码，然后写入输出流中
     *
     * @param inStream  数据来源
     * @param outStream 目标
     */
    public void encodeStream(InputStream inStream, OutputStream outStream) throws IOException {
        int j;
        int numBytes;
        // A chunk holds at most one line of input. getBytesPerLine must be positive: with a
        // zero-length buffer, readInputChunk returns 0 and nothing is encoded.
        byte tmpbuffer[] = new byte[getBytesPerLine()];

        beginEncoding(outStream);
        while (true) {
            numBytes = readInputChunk(inStream, tmpbuffer);

            // A count of 0 happens only at end of stream, so empty input produces just
            // beginEncoding and writeSuffix.
            if (numBytes == 0) {
                break;
            }
            writePrefix(outStream, numBytes);

            // With 3-byte atoms and a 10-byte chunk, atoms start at 0, 3 and 6 with length 3, then
            // at 9 with length 1. getBytesPerAtom must be positive, or j never advances.
            for (j = 0; j < numBytes; j = j + (getBytesPerAtom())) {

                if ((j + getBytesPerAtom()) <= numBytes) {
                    encodeAtom(outStream, tmpbuffer, j, getBytesPerAtom());
                } else {
                    encodeAtom(outStream, tmpbuffer, j, (numBytes) - j);
                }
            }
            // A short chunk can only be the last, so it ends the loop with no line end. A full
            // chunk always gets one. With 57-byte lines, 57 input bytes give a line, a line end,
            // then an empty read. 60 bytes give a full line, a line end and a 3-byte line with no
            // line end.
            if (numBytes < getBytesPerLine())
                break;
            else
                writeLineEnd(outStream);

        }
        writeSuffix(outStream);

    }

    /**
     * 将ByteBuffer转换为输出流
     *
     * @param aBuffer 输出缓存
     * @param aStream 输出流
     */
    public void encodeBufferToStream(ByteBuffer aBuffer, OutputStream aStream) throws IOException {
        encodeBytesToStream(toByteArray(aBuffer), aStream);
    }

    /**
     * 将一段字节序列转换为输出流
     *
     * @param byts      需要被转换的字节序列
     * @param outStream 输出流
     */
    public void encodeBytesToStream(byte byts[], OutputStream outStream) throws IOException {
        encodeStream(
                new ByteArrayInputStream(byts), outStream);
    }


    /**
     * 将ByteBuffer的转换为一个包含结束行符的行字符串
     *
     * @param aBuffer 需要被转换的ByteBuffer
     * @return 转换后的字符串
     */
    public String encodeBufferToLines(ByteBuffer aBuffer) {
        return (encodeBytesToLines(toByteArray(aBuffer)));
    }

    /**
     * 将字节序列转换为一个包含行末符的行字符串
     *
     * @param byts 需要被转换的字节序列
     * @return 转换后的字符串
     */
    public String encodeBytesToLines(byte byts[]) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ByteArrayInputStream bais = new ByteArrayInputStream(byts);
        try {
            encodeLinesStream(bais, baos);
        } catch (Exception e) {
            throw new Error("CharacterEncoder.encodeBuffer internal error");
        }
        // Decodes with the platform default charset, while encodeToString uses 8859_1.
        return baos.toString();
    }

    /**
     * 从输入流中读取数据进行编码后，写入带有行结束符的输出流中
     *
     * @param inStream 输入流
     * @param ouStream 输出流
     */
    public void encodeLinesStream(InputStream inStream, OutputStream ouStream) throws IOException {
        int j;
        int numBytes;
        byte tmpbuffer[] = new byte[getBytesPerLine()];

        beginEncoding(ouStream);
        while (true) {
            numBytes = readInputChunk(inStream, tmpbuffer);

            if (numBytes == 0) {
                writeSuffix(ouStream);
                break;
            }
            writePrefix(ouStream, numBytes);

            for (j = 0; j < numBytes; j = j + (getBytesPerAtom())) {

                if ((j + getBytesPerAtom()) <= numBytes) {
                    encodeAtom(ouStream, tmpbuffer, j, getBytesPerAtom());
                } else {
                    encodeAtom(ouStream, tmpbuffer, j,
                            (numBytes) - j);
                }
            }
            // Every line here gets a line end, including a short last one: 60 bytes with 57-byte
            // lines give two terminated lines.
            writeLineEnd(ouStream);

            if (numBytes < getBytesPerLine()) {
                writeSuffix(ouStream);
                break;
            }
        }
    }

    /**
     * 将buffer转换成输出流，包含结束行符
     *
     * @param aBuffer   需要被转换的字节序列
     * @param outStream 输出流
     */
    public void encodeBufferLinesToStream(ByteBuffer aBuffer, OutputStream outStream) throws IOException {
        encodeBytesLinesToStream(toByteArray(aBuffer), outStream);
    }

    /**
     * 将字节序列转换为带结束行符的输出流
     *
     * @param byts     需要转换的字节序
     * @param ouStream 输出流
     */
    public void encodeBytesLinesToStream(byte byts[], OutputStream ouStream) throws IOException {
        encodeLinesStream(new ByteArrayInputStream(byts), ouStream);
    }

    /**
     * 开始编码，创建写入输出流的PrintStream
     *
     * @param outStream 输出流
     */
    protected void beginEncoding(OutputStream outStream) {
        // writeLineEnd writes through this stream, while the other hooks get the raw stream; both
        // reach the same underlying stream.
        printStream = new PrintStream(outStream);
    }

    /**
     * 输出行结束符
     */
    protected void writeLineEnd(OutputStream outStream) {
        // println writes the platform line separator, so line ends differ by platform.
        printStream.println();
    }

    protected PrintStream printStream;

    /**
     * 从输入流读取一段字节流，输入流结束时，停止读取
     *
     * @param inStream  输入流
     * @param tmpbuffer 缓存字节数组
     * @return 读取的字节数
     */
    protected int readInputChunk(InputStream inStream, byte tmpbuffer[]) throws IOException {
        int index;
        int bytesInChunk;
        // Reads one byte at a time until the buffer is full or read returns -1. A count below
        // tmpbuffer.length therefore means the stream has ended, and both encode loops rely on
        // that to stop.
        for (index = 0; index < tmpbuffer.length; ++index) {
            bytesInChunk = inStream.read();
            if (bytesInChunk == -1) break;
            tmpbuffer[index] = (byte) bytesInChunk;
        }
        return index;
    }

    /**
     * @return 每个原子字节数
     */
    abstract protected int getBytesPerAtom();

    /**
     * @return 每行字节数
     */
    abstract protected int getBytesPerLine();

    /**
     * 将一段字节编码后写入输出流。
     *
     * @param outStream 输出流
     * @param tmpbuffer 待编码的字节
     * @param offset    开始转换的偏移量
     * @param length    转换的字节流长度
     */
    abstract protected void encodeAtom(OutputStream outStream, byte tmpbuffer[], int offset, int length) throws IOException;

    /**
     * 在编码每一行之前调用
     *
     * @param outStream 输出流
     * @param length    该行待编码的字节数
     */
    protected void writePrefix(OutputStream outStream, int length) {
    }

    /**
     * 在编码全部结束时调用
     *
     * @param outStream 输出流
     */
    protected void writeSuffix(OutputStream outStream) {
    }
}
