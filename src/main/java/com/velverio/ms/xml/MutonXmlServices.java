/*
 * Turns an XML response stream into a typed result element for one of eight MutonApi values. On
 * the first request for an api, newInstance registers a provider for it in a shared static map. It
 * then asks that provider for a fresh XmlService, whose getElement hands the stream to
 * XmlParser.parseXml together with the matching result class. Providers are created once per api
 * and reused, but every newInstance call returns a new service object. The service classes hold no
 * fields.
 */
package com.velverio.ms.xml;

import com.nortemex.android.framework.xml.XmlElement;
import com.nortemex.android.framework.xml.XmlParser;
import com.velverio.ms.util.MutonApi;
import com.velverio.ms.xml.tag.CategorySearchResult;
import com.velverio.ms.xml.tag.DownloadAllowResult;
import com.velverio.ms.xml.tag.DownloadResult;
import com.velverio.ms.xml.tag.FreeTrialSoundsResult;
import com.velverio.ms.xml.tag.NewArrivalResult;
import com.velverio.ms.xml.tag.RankingListResult;
import com.velverio.ms.xml.tag.SoundSearchResult;
import com.velverio.ms.xml.tag.StartSettingsResult;

import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MutonXmlServices {

    /**
     * Implementations narrow the return type to their own result class. Because they are private
     * and newInstance returns XmlService, callers get a plain XmlElement and must cast it to the
     * class that matches the api they asked for.
     */
    public interface XmlService {

        public abstract XmlElement getElement(InputStream inputStream);

    }

    /**
     * Factory stored per api in providers; each call to newXmlService builds a new service
     * instance.
     */
    public interface XmlProvider {

        public abstract XmlService newXmlService();

    }

    private static class StartSettingsResultService implements XmlService {

        @Override
        public StartSettingsResult getElement(InputStream inputStream) {
            return XmlParser.parseXml(inputStream, StartSettingsResult.class);
        }

    }

    private static class RankingListResultService implements XmlService {

        @Override
        public RankingListResult getElement(InputStream inputStream) {
            return XmlParser.parseXml(inputStream, RankingListResult.class);
        }

    }

    private static class NewArrivalResultService implements XmlService {

        @Override
        public NewArrivalResult getElement(InputStream inputStream) {
            return XmlParser.parseXml(inputStream, NewArrivalResult.class);
        }

    }

    private static class SoundSearchResultService implements XmlService {

        @Override
        public SoundSearchResult getElement(InputStream inputStream) {
            return XmlParser.parseXml(inputStream, SoundSearchResult.class);
        }

    }

    private static class FreeTrialSoundsResultService implements XmlService {

        @Override
        public FreeTrialSoundsResult getElement(InputStream inputStream) {
            return XmlParser.parseXml(inputStream, FreeTrialSoundsResult.class);
        }

    }

    private static class CategorySearchResultService implements XmlService {

        @Override
        public CategorySearchResult getElement(InputStream inputStream) {
            return XmlParser.parseXml(inputStream, CategorySearchResult.class);
        }

    }

    private static class DownloadAllowResultService implements XmlService {

        @Override
        public DownloadAllowResult getElement(InputStream inputStream) {
            return XmlParser.parseXml(inputStream, DownloadAllowResult.class);
        }

    }

    private static class DownloadResultService implements XmlService {

        @Override
        public DownloadResult getElement(InputStream inputStream) {
            return XmlParser.parseXml(inputStream, DownloadResult.class);
        }

    }

    /**
     * Filled on demand by registerProvider and never cleared; ConcurrentHashMap allows lookups and
     * inserts from several threads without external locking.
     */
    private static final Map<MutonApi, XmlProvider> providers = new ConcurrentHashMap<MutonApi, XmlProvider>();

    private MutonXmlServices() {
        super();
    }

    public static final XmlService newInstance(MutonApi api) {
        // A null api makes containsKey throw NullPointerException, since ConcurrentHashMap rejects
        // null keys. The check and the registration are separate steps, so two threads may both
        // register the same api, and the later put replaces an equivalent provider.
        if (!providers.containsKey(api)) {
            registerProvider(api);
        }
        // If registerProvider did not handle this api, nothing was stored, get returns null and
        // this call throws NullPointerException.
        return providers.get(api).newXmlService();
    }

    private static final void registerProvider(MutonApi api) {
        // Each case pairs one MutonApi constant with the service that parses into the result class
        // of the same name. For example, RankingListResult gets a provider for
        // RankingListResultService, which parses into RankingListResult.class.
        switch (api) {
            case StartSettingsResult:
                providers.put(api, new XmlProvider() {

                    @Override
                    public XmlService newXmlService() {
                        return new StartSettingsResultService();
                    }

                });
                break;

            case RankingListResult:
                providers.put(api, new XmlProvider() {

                    @Override
                    public XmlService newXmlService() {
                        return new RankingListResultService();
                    }

                });
                break;

            case NewArrivalResult:
                providers.put(api, new XmlProvider() {

                    @Override
                    public XmlService newXmlService() {
                        return new NewArrivalResultService();
                    }

                });
                break;

            case SoundSearchResult:
                providers.put(api, new XmlProvider() {

                    @Override
                    public XmlService newXmlService() {
                        return new SoundSearchResultService();
                    }

                });
                break;

            case FreeTrialSoundsResult:
                providers.put(api, new XmlProvider() {

                    @Override
                    public XmlService newXmlService() {
                        return new FreeTrialSoundsResultService();
                    }

                });
                break;

            case CategorySearchResult:
                providers.put(api, new XmlProvider() {

                    @Override
                    public XmlService newXmlService() {
                        return new CategorySearchResultService();
                    }

                });
                break;

            case DownloadAllowResult:
                providers.put(api, new XmlProvider() {

                    @Override
                    public XmlService newXmlService() {
                        return new DownloadAllowResultService();
                    }

                });
                break;

            case DownloadResult:
                providers.put(api, new XmlProvider() {

                    @Override
                    public XmlService newXmlService() {
                        return new DownloadResultService();
                    }

                });
                break;

            // Other api values register nothing, so newInstance fails for them when it calls get,
            // and because containsKey stays false, every later call tries to register them again.
            default:
                break;
        }
    }

}
