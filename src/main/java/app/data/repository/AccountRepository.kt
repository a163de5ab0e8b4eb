package app.data.repository

import com.dratevan.data.entity.APIResponse
import com.dratevan.data.entity.Country
import h.d.d.a0.TypeToken

class AccountRepository {

    /**
     * These TypeToken subclasses keep the generic list and response types available at runtime for
     * Gson.
     */
    class CountryListType : TypeToken<ArrayList<Country?>?>()
    class ApiResponseType : TypeToken<APIResponse?>()
}
