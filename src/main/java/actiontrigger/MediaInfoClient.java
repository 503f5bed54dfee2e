/*
 * HTTP request that fetches a media info document: createUrl appends an "info" parameter carrying
 * the client id to the source URL, createResponse makes an empty MediaInfoImpl, and
 * processResponse parses the returned bytes into it. A redirect in the response comes back as the
 * next URL, again with the info parameter; otherwise NO_URL is returned.
 */
package actiontrigger;

import com.quatetix.mscope.common.http.HttpRequest;
import com.quatetix.mscope.common.http.UrlParams;
import com.quatetix.mscope.emapiclient.provider.ProviderSettings;

import java.io.ByteArrayInputStream;
import java.net.URL;

public class MediaInfoClient extends HttpRequest {
  private final String clientId;
  private final ProviderSettings timing;
  
  public MediaInfoClient(ProviderSettings timing, String clientId) {
    super(60 * 1000);
    this.timing = timing;
    this.clientId = clientId;
  }

  protected MutableMediaInfo createMediaInfo(MediaReference source) {
    return new MediaInfoImpl(source);
  }

  public URL buildInfoUrl(MediaReference source) {
    // A null source gives a null URL instead of an exception.
    return source != null ? appendInfoParam(source.getUrl()) : null;
  }
    
  private URL appendInfoParam(URL url) {
    return UrlParams.appendUrlParam(url, "info", clientId);
  }
  
  protected URL parseInfoResponse(byte[] data, MutableMediaInfo info) throws Exception {
    // parse the properties from the returned data
    SlideMetadata metadata = new SlideMetadata(clientId, new ByteArrayInputStream(data));
    InfoResponseParser.ParseResult result = InfoResponseParser.parseResponse(metadata, timing, info);
    metadata.close();
    // The redirect URL gets the same info parameter, so the follow-up request is also an info
    // call.
    return result.isRedirect() ? appendInfoParam(result.getUrl()) : NO_URL;
  }
  
  @Override
  protected URL processResponse(byte[] data, Object info) throws Exception {
    return parseInfoResponse(data, (MutableMediaInfo) info);
  }

  @Override
  protected Object createResponse(Object request) {
    return createMediaInfo((MediaReference) request);
  }

  @Override
  public URL createUrl(Object request) {
    return buildInfoUrl((MediaReference) request);
  }  
}
