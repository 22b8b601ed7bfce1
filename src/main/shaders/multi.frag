#version 100
// Multi colours: the life texture, dark at the base, brighter (u_int) to the tip, faded in.
precision mediump float;
uniform sampler2D u_texture0;
uniform float u_int;
varying float v_h, v_a;
varying vec2 v_uv;
void main() {
  gl_FragColor = vec4(texture2D(u_texture0, v_uv).rgb * (.2 + v_h * u_int * .6) * v_a, 1.);
}
