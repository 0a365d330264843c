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
    Observable<IdiomResult> getWordChains(@FieldMap Map<String, String> map);
}
