#version 100
precision mediump float;
uniform vec3 u_ac,u_bc;
uniform float u_int;
varying float v_h,v_a;
void main(){gl_FragColor=vec4(mix(u_bc,u_ac*u_int,v_h)*v_a,1.);}
