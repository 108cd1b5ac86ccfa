package com.landaria.ws.interfaces;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.landaria.config.managers.MConfigSingletonBase;
import com.landaria.ws.utils.UGson;

import java.lang.reflect.ParameterizedType;

import org.json.JSONObject;

public abstract class ResponseListener<T> implements Response.Listener<JSONObject>, Response.ErrorListener
{
	public abstract void onSuccess(T response);

	public abstract void onFail(VolleyError error);

	@Override
	public void onResponse(JSONObject response)
	{
		try
		{
			// The type argument is read from the direct superclass. Subclasses must extend
			// ResponseListener with a concrete class, e.g. new ResponseListener<Foo>() {}.
			// Otherwise the cast fails and the catch below reports it through onFail.
			Class<T> pojo = findClassParameterType();
			T item = UGson.fromJson(response.toString(), pojo);
			onSuccess(item);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			onFail(new VolleyError(String.format("JSON parse err %s", e.getMessage()), e));
		}
	}

	/**
	 * This method is called when a VolleyError is received,
	 * i.e. when there is some error with the server response or the network.
	 * If the error carries no cause, a wrong app key error is attached as its cause.
	 *
	 * @param error Volley encapsulated exception
	 * @see MConfigSingletonBase
	 */
	@Override
	public void onErrorResponse(VolleyError error)
	{
		if (error.getCause() == null)
		{
			error.initCause(MConfigSingletonBase.ConfigErrorType.WRONG_APP_KEY.createAssociatedException("Wrong app key passed"));
		}
		onFail(error);
	}

	/**
	 * Find class parameter type in inheritance tree
	 *
	 * @return class type of parameter
	 * @see ResponseListener
	 */
	private Class<T> findClassParameterType()
	{
		return (Class<T>) ((ParameterizedType)
				getClass().getGenericSuperclass()).getActualTypeArguments()[0];
	}
}
