// Stand-in for the data binding base adapters' DataBinderMapperImpl (no bindings).
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
