/*
 * Serializable data holder describing one analysis: the chosen algorithm, title and description,
 * input image path, relative area, z-level and state, plus lists of result images, result pairs
 * and parameter values. Setters store whatever reference they are given. The two result getters
 * wrap the stored list in an unmodifiable view, or wrap a fresh empty list when none is set.
 * Parameter values are returned exactly as stored. toString renders every field and joins the
 * three lists with IterableUtils.
 */
package com.quatetix.mscope.analysis.api.dto;

import com.quatetix.mscope.common.util.IterableUtils;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AnalysisDto implements Serializable
{
    /**
     * Changing this constant makes instances serialized under the old value fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 6083116312724356560L;

    private Integer id;
    private RelativeAreaDto relativeAreaDto;
    private String algorithmProviderID;
    private String algorithmId;
    private String title;
    private String description;

    private String inputImagePath;
    /**
     * The state is kept as a plain int, and nothing here checks its range, so code that maps it
     * back to a state must cope with any value.
     */
    private int stateOrdinal;
    /**
     * Defaults to 0 when never set, like stateOrdinal.
     */
    private int zLevelIndex;

    private List<AnalysisResultImageDto> resultImages;
    private List<AnalysisResultPairDto> result;
    private List<AnalysisParameterValueDto> parameterValues;

    public Integer getId()
    {
        return id;
    }

    public void setId(Integer id)
    {
        this.id = id;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public RelativeAreaDto getRelativeAreaDto()
    {
        return relativeAreaDto;
    }

    public void setRelativeAreaDto(RelativeAreaDto relativeAreaDto)
    {
        this.relativeAreaDto = relativeAreaDto;
    }

    public String getAlgorithmProviderID()
    {
        return algorithmProviderID;
    }

    public void setAlgorithmProviderID(String algorithmProviderID)
    {
        this.algorithmProviderID = algorithmProviderID;
    }

    public String getAlgorithmId()
    {
        return algorithmId;
    }

    public void setAlgorithmId(String algorithmId)
    {
        this.algorithmId = algorithmId;
    }

    public String getInputImagePath()
    {
        return inputImagePath;
    }

    public void setInputImagePath(String inputImagePath)
    {
        this.inputImagePath = inputImagePath;
    }

    public int getStateOrdinal()
    {
        return stateOrdinal;
    }

    public void setStateOrdinal(int stateOrdinal)
    {
        this.stateOrdinal = stateOrdinal;
    }

    public int getZLevelIndex()
    {
        return zLevelIndex;
    }

    public void setZLevelIndex(int zLevelIndex)
    {
        this.zLevelIndex = zLevelIndex;
    }

    public List<AnalysisResultImageDto> getResultImages()
    {
        // The view wraps the stored list rather than a copy, so later changes to the list handed
        // to setResultImages still show through. Callers get an empty list instead of null when
        // nothing was set, and any attempt to modify the result throws
        // UnsupportedOperationException.
        return Collections.unmodifiableList(resultImages != null ? resultImages : new LinkedList<>());
    }

    public void setResultImages(List<AnalysisResultImageDto> resultImages)
    {
        // Stores the caller's list by reference; getResultImages only blocks writes through its
        // own view.
        this.resultImages = resultImages;
    }

    public List<AnalysisResultPairDto> getResult()
    {
        // Same behaviour as getResultImages: a read-only view of the stored list, or an empty list
        // when result is null.
        return Collections.unmodifiableList(result != null ? result : new LinkedList<>());
    }

    public void setResult(List<AnalysisResultPairDto> result)
    {
        this.result = result;
    }

    public List<AnalysisParameterValueDto> getParameterValues()
    {
        // Unlike the two result getters, this returns the stored list itself, so it may be null
        // and callers can modify it.
        return parameterValues;
    }

    public void setParameterValues(List<AnalysisParameterValueDto> parameterValues)
    {
        this.parameterValues = parameterValues;
    }

    @Override
    public String toString()
    {
        // String fields are wrapped in single quotes, so a null title prints as 'null'; for id 5
        // and title "Cells" the output starts "AnalysisDto {id: 5, relativeAreaDto: ..." and
        // contains "title: 'Cells'". The parameter list is labelled "parameters", not
        // parameterValues.
        return new StringBuilder().append("AnalysisDto").append(" {")
                .append("id: ").append(id)
                .append(", relativeAreaDto: ").append(relativeAreaDto)
                .append(", algorithmProviderID: ").append('\'').append(algorithmProviderID).append('\'')
                .append(", algorithmId: ").append('\'').append(algorithmId).append('\'')
                .append(", title: ").append('\'').append(title).append('\'')
                .append(", description: ").append('\'').append(description).append('\'')
                .append(", inputImagePath: ").append('\'').append(inputImagePath).append('\'')
                .append(", stateOrdinal: ").append(stateOrdinal)
                .append(", zLevelIndex: ").append(zLevelIndex)
                .append(", resultImages: [").append(IterableUtils.join(resultImages, ", ")).append(']')
                .append(", result: [").append(IterableUtils.join(result, ", ")).append(']')
                .append(", parameters: [").append(IterableUtils.join(parameterValues, ", ")).append(']')
                .append('}').toString();
    }
}
