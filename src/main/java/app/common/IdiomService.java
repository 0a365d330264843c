package app.common;

import com.lanvelia.data.IdiomResult;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The rewards server's word-chain questions. */
public interface IdiomService {
    /** Fields: activityId, uaStatus ({"type":1}). */
    @FormUrlEncoded
    @POST("task/wordChains")
    Observable<IdiomResult> wordChains(@FieldMap Map<String, String> map);

    /** wordChains; a failed request is handed on as a failed result (code -1). */
    default Observable<IdiomResult> getWordChains(Map<String, String> map) {
        return wordChains(map).onErrorReturn(e -> new IdiomResult(-1, e.getMessage(), null));
    }
}
