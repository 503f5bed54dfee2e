/*
 * Reads the whole response body into a byte array and pairs it with the originating request, which
 * becomes the payload carried through to the decoded result.
 */
package actiontrigger;

import com.quatetix.mscope.common.util.IoUtil;
import com.quatetix.mscope.imaging.download.exhaustive.ExhaustiveDownloadParser;

import java.io.IOException;
import java.io.InputStream;

public class ByteArrayParser<T> implements ExhaustiveDownloadParser<T, RawImageData<T>> {


    @Override
    public RawImageData<T> parse(InputStream inputStream, ResponseInfo responseInfo, T request) throws IOException {
        return new RawImageData<>(IoUtil.readToByteArray(inputStream), request);
    }
}
