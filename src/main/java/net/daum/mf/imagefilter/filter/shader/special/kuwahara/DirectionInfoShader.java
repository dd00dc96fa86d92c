/*
 * Converts a structure tensor stored per pixel into a local orientation and anisotropy.
 * Orientation, scaled to [0,1], goes in red and anisotropy in green, the layout AKuwaharaShader
 * decodes from its direction texture.
 */
package net.daum.mf.imagefilter.filter.shader.special.kuwahara;

import net.daum.mf.imagefilter.filter.shader.BasicShader;

public class DirectionInfoShader extends BasicShader {
    /**
     * The tensor's F term is stored in [0,1] and is mapped back to [-1,1] first. Mathematically
     * lambda1 is at least E, so the vector's x is never negative and atan stays within [-pi/2,
     * pi/2]. A zero vector falls back to (0,1), giving orientation 1.0. Example: E=0, G=1, F=0
     * gives eigenvalues 1 and 0, vector (1,0), orientation 0.5 and anisotropy 1. Anisotropy is 0
     * whenever the eigenvalue sum is not positive, which avoids dividing by zero.
     */
    @Override
    public final String getFragmentShader() {
        return "\n"
                + "precision mediump float;\n"
                + "uniform sampler2D texOrigin;\n"
                + "varying vec2 v_texCoord;\n"
                + "\n"
                + "const float M_PI_2  = 1.57079632679489661923;   // pi/2\n"
                + "\n"
                + "float rangeNormalize(float edge0, float edge1, float x)\n"
                + "{\n"
                + "    return (x - edge0) / (edge1 - edge0);\n"
                + "}\n"
                + "\n"
                + "float rangeDenormalize(float edge0, float edge1, float x)\n"
                + "{\n"
                + "    return x * (edge1 - edge0) + edge0;\n"
                + "}\n"
                + "\n"
                + "lowp vec4 directionInfo(sampler2D tex, vec2 coord)\n"
                + "{\n"
                + "    // x: E, y: G, z: F\n"
                + "    vec3 tensor = texture2D(tex, coord).rgb;\n"
                + "    tensor.z = rangeDenormalize(-1.0, 1.0, tensor.z);\n"
                + "\n"
                + "    float coeff1 = tensor.x + tensor.y;\n"
                + "    float coeff2 = sqrt((tensor.x-tensor.y) * (tensor.x-tensor.y) + 4.0 * tensor.z * tensor.z);\n"
                + "    float lambda1 = 0.5 * (coeff1 + coeff2);\n"
                + "    float lambda2 = 0.5 * (coeff1 - coeff2);\n"
                + "\n"
                + "    vec2 v = vec2(lambda1 - tensor.x, -tensor.z);\n"
                + "    vec2 eigenvector = (dot(v, v) > 0.0 ? v : vec2(0.0, 1.0));\n"
                + "\n"
                + "    // orientation의 범위는 [-pi/2,pi/2]다. 이걸 [0,1]로 정규화한다.\n"
                + "    float orientation = atan(eigenvector.y, eigenvector.x);\n"
                + "    orientation = rangeNormalize(-M_PI_2, M_PI_2, orientation);\n"
                + "\n"
                + "    float anisotropy = (lambda1 + lambda2 > 0.0 ? (lambda1 - lambda2) / (lambda1 + lambda2) : 0.0);\n"
                + "\n"
                + "    return vec4(orientation, anisotropy, 0.0, 1.0);\n"
                + "}\n"
                + "\n"
                + "void main()\n"
                + "{\n"
                + "    gl_FragColor = directionInfo(texOrigin, v_texCoord);\n"
                + "}\n"
                + "\n";
    }
}
