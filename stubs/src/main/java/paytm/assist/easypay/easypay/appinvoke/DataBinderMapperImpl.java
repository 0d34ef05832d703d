// Stand-in for the Paytm SDK's (easypay) DataBinderMapperImpl (no bindings).
package paytm.assist.easypay.easypay.appinvoke;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
